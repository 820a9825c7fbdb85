// Stand-ins for InMobi view click handlers; ads show nothing, so a click does nothing.
package com.inmobi.media

import android.view.View

open class O6_2 {
    companion object {
        @JvmStatic
        fun a(target: O6_2, view: View) {}
    }
}

open class k2_2 {
    companion object {
        @JvmStatic
        fun a(target: k2_2, view: View) {}
    }
}

open class o8_2 {
    companion object {
        @JvmStatic
        fun a(target: o8_2, view: View) {}
    }
}
