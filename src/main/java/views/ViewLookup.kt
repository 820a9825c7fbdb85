package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view by id below a layout root (one class for the views and app.util imports). */
object ViewLookup {
    fun findChild(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    fun find(id: Int, view: View): View? = findChild(id, view)

    fun findChildViewById(id: Int, view: View): View? = findChild(id, view)
}
