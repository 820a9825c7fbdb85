// Stand-in for obfuscated appcompat-package helpers: l0 binds a sheet host's current item, F0 an adaptive banner size.
package androidx.appcompat.app

import android.app.Activity

object a_2 {
    /** Binds [item] to [host]; the stand-in has nothing to bind. */
    @JvmStatic
    fun l0(host: Any, item: Any) {}

    /** The ad SDK's adaptive banner size for [activity]'s screen; no ad SDK here, so none. */
    @JvmStatic
    fun F0(activity: Activity): Any? = null
}
