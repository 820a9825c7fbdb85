package screen

/** A screen whose [view] carries a data tag. */
class TaggedScreen(val view: TaggedView) {
    fun interface TaggedView {
        fun getDataTag(): String
    }
}
