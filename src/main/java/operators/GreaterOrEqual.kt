/*
 * Stateless singleton for greater-or-equal; compareByOperator(GreaterOrEqual, 2, 2) is true,
 * equality included.
 */
package operators

object GreaterOrEqual : ComparisonOperator()
