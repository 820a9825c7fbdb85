// Stand-in for Material's date picker internals (obfuscated name): confirm button C, input-mode toggle A,
// input mode p, selector d(); h() and g() refresh the toggle's description and the shown picker.
package com.google.android.material.datepicker

import android.view.View
import android.widget.Checkable

open class t_2<S>(@JvmField val C: View, @JvmField val A: Checkable, private val selector: Selector) {
    fun interface Selector {
        fun v(): Boolean
    }

    @JvmField
    var p = 0

    fun d(): Selector = selector

    open fun h(toggle: Checkable) {}

    open fun g() {}
}
