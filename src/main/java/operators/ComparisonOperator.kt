package operators

/** A comparison between two values. */
abstract class ComparisonOperator
