package ads

import android.app.Activity

/** Ad timing flags: whether the splash is up or was shown, and the activity ads attach to. */
object AdFlags {
    var splashActive = true
    var splashShown = false
    var activity: Activity? = null
}
