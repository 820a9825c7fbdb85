// Stand-in for Vungle's obfuscated dialog presenter: a() handles its dialog's button (nothing to present here).
package com.vungle.ads.internal.presenter

import android.content.DialogInterface

class y_2 {
    companion object {
        @JvmStatic
        fun a(presenter: y_2, dialog: DialogInterface, which: Int) {}
    }
}
