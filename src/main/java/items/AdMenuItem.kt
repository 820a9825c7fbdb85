package items

/** An overflow menu item; its [title] is worked out with a resolver. */
class AdMenuItem(val title: Title) {
    fun interface Title {
        fun evaluate(resolver: Any?): Any?
    }
}
