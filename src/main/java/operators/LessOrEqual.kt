/*
 * Stateless singleton for less-or-equal; compareByOperator(LessOrEqual, 2, 2) is true, equality
 * included.
 */
package operators

object LessOrEqual : ComparisonOperator()
