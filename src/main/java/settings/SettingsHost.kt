package settings

/** Settings shown on a screen: their [store]. */
class SettingsHost(val store: SettingsStore)

/** The current settings state; [setState] replaces it. */
class SettingsStore(initial: Any) {
    private var current: Any = initial
    val state: Any get() = current

    fun setState(state: Any) {
        current = state
    }
}

data class SettingsState(val flag: Boolean = false)
