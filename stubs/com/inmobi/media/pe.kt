// Stands in for an InMobi SDK dialog button listener: no SDK runs, the button only closes the dialog.
package com.inmobi.media

import android.content.DialogInterface
import com.almevio.astute.fragment.SplashFragment

class pe(message: String, fragment: SplashFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
