/*
 * Stateless singleton for strict greater-than; compareByOperator(Greater, 3, 2) is true, (Greater,
 * 2, 2) false.
 */
package operators

object Greater : ComparisonOperator()
