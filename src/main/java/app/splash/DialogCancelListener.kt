/*
 * Cancels the dialog on any button press. Both id branches do the same thing, so neither the id
 * nor the button index changes the result.
 */
package app.splash

import android.content.DialogInterface

class DialogCancelListener(private val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, i: Int) {
        when (id) {
            0 -> {
                dialog.cancel()
            }
            else -> {
                dialog.cancel()
            }
        }
    }
}
