package swipe

import android.content.Context
import android.widget.FrameLayout

/** A view dismissed by a swipe; [swipeOutCallback] runs once it has swiped out. */
class SwipeDismissView(context: Context) : FrameLayout(context) {
    var swipeOutCallback: (() -> Unit)? = null
}
