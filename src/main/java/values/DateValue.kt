package values

/** A date-time value of an expression. */
class DateValue
