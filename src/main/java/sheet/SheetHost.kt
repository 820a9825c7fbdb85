package sheet

import androidx.appcompat.widget.ListPopupWindow

/** A view's drop-down: its [popup] and the item currently bound to it. */
class SheetHost(val popup: ListPopupWindow) {
    var boundItem: Any? = null
}
