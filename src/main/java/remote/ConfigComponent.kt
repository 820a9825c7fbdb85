package remote

/** The remote config SDK's component. */
interface ConfigComponent {
    fun defaultConfig(): Any
}
