package values

/** A url value of an expression. */
class UrlValue
