package failures

/** Thrown when a value matches no branch of a `when`. */
class MissingBranchException : RuntimeException()
