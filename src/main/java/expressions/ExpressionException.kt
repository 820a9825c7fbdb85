package expressions

/** An expression failed to evaluate. */
class ExpressionException(message: String, cause: Throwable?) : Exception(message, cause)
