/*
 * A one-argument function type for expression callbacks, taking and returning any value.
 */
package expression

typealias ExpressionCallback = (Any?) -> Any?
