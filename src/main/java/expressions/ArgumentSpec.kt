package expressions

/** A function argument's declared type. */
class ArgumentSpec(val type: ValueType)
