package lifecycle

object LiveDataObserver {
    /** The position of a stored value type code (1 string … 6 url) in the type list; -1 for an unknown code. */
    fun ordinalOf(type: Int): Int = if (type in 1..6) type - 1 else -1
}
