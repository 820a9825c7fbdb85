package app.splash

/** Called once the content is shown; kind 1 (the splash's) has nothing more to do. */
class StatusCallback(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Unit
}
