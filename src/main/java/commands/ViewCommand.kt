package commands

import android.view.View

/** An accessibility command run on a view. */
interface ViewCommand {
    fun scrollToPreviousPage(view: View?): Boolean
}
