// Stand-ins for Material text field end-icon delegates (obfuscated names): clear text (c_2, edit text i),
// a plain end icon (h) and password toggle (r_2, edit text f); q() refreshes the icon.
package com.google.android.material.textfield

import android.widget.EditText

open class c_2(@JvmField val i: EditText?) {
    open fun q() {}
}

open class h {
    open fun u() {}
}

open class r_2(@JvmField val f: EditText?) {
    open fun q() {}
}
