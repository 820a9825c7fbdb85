// Stand-in for a Chartboost view click handler; ads show nothing, so a click does nothing.
package com.chartboost.sdk.impl

import android.view.View

open class o5 {
    companion object {
        @JvmStatic
        fun a(target: o5, view: View) {}
    }
}
