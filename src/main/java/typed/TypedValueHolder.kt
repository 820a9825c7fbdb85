package typed

/** Holds a value of one type. */
interface TypedValueHolder {
    fun accepts(value: Any): Boolean
    fun getArray(): Any
}
