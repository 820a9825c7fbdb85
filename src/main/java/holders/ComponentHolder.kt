package holders

/** Holds a Hilt component (Hilt's GeneratedComponentManager). */
interface ComponentHolder {
    fun component(): Any
}
