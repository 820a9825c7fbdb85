package viewcompat

import android.view.Window
import android.view.WindowInsetsController
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import bridge.CompatBridge

typealias InsetsListener = OnApplyWindowInsetsListener
typealias InsetsSnapshot = WindowInsetsCompat

/** A window's insets controller from API 30: the platform controller, and the window it belongs to. */
class InsetsControllerApi30(val controller: WindowInsetsController?, val bridge: CompatBridge) {
    var window: Window? = null
}

/** A window's insets controller below API 26, working on the window itself. */
open class InsetsControllerApi20(val window: Window, val bridge: CompatBridge)

/** A window's insets controller for API 26 to 29. */
class InsetsControllerApi26(window: Window, bridge: CompatBridge) : InsetsControllerApi20(window, bridge)
