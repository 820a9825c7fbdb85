package modules

/** Supplies a component on demand. */
fun interface ComponentSource {
    fun get(): Any?
}
