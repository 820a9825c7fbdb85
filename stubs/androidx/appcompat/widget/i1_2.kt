// Stand-in for an ad SDK helper merged into AppCompat's package: holds the ad model (d) and is told about the web view (b).
package androidx.appcompat.widget

import android.view.View

open class i1_2 {
    @JvmField
    var d: Any? = null

    /** Told about the web view after an MRAID click; the stand-in does nothing with it. */
    open fun b(view: View) {}
}
