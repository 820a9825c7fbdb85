package progress

import com.google.android.material.progressindicator.BaseProgressIndicatorSpec

/** An indeterminate progress animation cycling through [spec]'s indicator colours. */
class IndeterminateAnimator(val spec: BaseProgressIndicatorSpec) {
    var colorIndex = 0

    /** Set when [colorIndex] changed and the drawn colours must be updated. */
    var colorDirty = false
}
