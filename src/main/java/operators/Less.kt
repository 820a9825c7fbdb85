/*
 * Stateless singleton for strict less-than; compareByOperator(Less, 1, 2) is true, (Less, 2, 2)
 * false.
 */
package operators

object Less : ComparisonOperator()
