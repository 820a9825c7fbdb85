package handlers

/** Result of an ad placement (kind 1: on_resume); nothing follows it. */
class AdCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {}
}
