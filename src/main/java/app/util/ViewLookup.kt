package app.util

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}

typealias IntentLauncher = compat.IntentLauncher
