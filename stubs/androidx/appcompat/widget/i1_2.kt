// Stand-in for an obfuscated appcompat-package callback the ad renderer hands its web view to.
package androidx.appcompat.widget

import android.view.View

open class i1_2 {
    /** Told about the web view after an MRAID click; the stand-in does nothing with it. */
    open fun b(view: View) {}
}
