// Stand-in for Material's obfuscated text field end icon delegate: q() and u() update it, r is its animator.
package com.google.android.material.textfield

import android.animation.Animator
import android.animation.ValueAnimator

open class h(@JvmField val r: Animator = ValueAnimator()) {
    open fun q() {}
    open fun u() {}
}
