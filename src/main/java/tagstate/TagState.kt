package tagstate

/** A tag's current items; each update counts as a new revision. */
class TagState {
    var items: List<Any?> = emptyList()
    var revision = 0
        private set

    fun update() {
        revision++
    }
}
