/*
 * Dialog button handler whose id decides how the held object is used. Id 0 runs it as a Callback0,
 * id 1 starts a new thread for an AdRequestHolder, and other ids pass the object, dialog and
 * button index to y_2.a. The cast throws if the object's type does not match the id.
 */
package app.splash

import android.content.DialogInterface
import callback.Callback0
import com.vungle.ads.internal.presenter.y_2
import loaders.AdRequestHolder

class DialogActionListener(
    private val any: Any,
    private val id: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (id) {
            0 -> {
                val action = any as Callback0
                action.invoke()
            }
            1 -> {
                val holder = any as AdRequestHolder
                Thread(com.velvovik.adapters.exchange.rendering.mraid.methods.h(holder, 1))
                    .start()
            }
            else -> {
                y_2.a(any as y_2, dialogInterface, i)
            }
        }
    }
}
