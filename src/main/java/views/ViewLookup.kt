package views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    fun findChild(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
