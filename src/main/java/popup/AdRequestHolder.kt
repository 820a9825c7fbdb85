package popup

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu

/** A popup menu at [anchor]; [delegate] holds the menu's data when it is the source of another menu. */
class AdRequestHolder(context: Context, anchor: View) : PopupMenu(context, anchor) {
    var delegate: Any? = null
}
