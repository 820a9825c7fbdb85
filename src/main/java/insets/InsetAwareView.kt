package insets

import android.content.Context
import android.widget.FrameLayout

/** A layout that pads itself by the left, top and right insets it is given. */
open class InsetAwareView(context: Context) : FrameLayout(context) {
    var insetLeft = 0
    var insetTop = 0
    var insetRight = 0

    fun applyInsets() {
        setPadding(insetLeft, insetTop, insetRight, paddingBottom)
    }
}
