package lists

import android.view.View
import android.view.ViewGroup

/** A list screen's views; [layout] 16 is the home screen, 17 more games. */
class ListBinding(val layout: Int, val root: ViewGroup, val content: View)
