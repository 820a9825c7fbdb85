package inject

/** Supplies an instance on demand. */
fun interface InstanceSource {
    fun get(): Any?
}
