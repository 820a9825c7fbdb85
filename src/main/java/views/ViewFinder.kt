package views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    fun find(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
