// Stand-in for Material's obfuscated text field end icon delegate: q() updates it, r is its animator.
package com.google.android.material.textfield

import android.animation.Animator

open class h(@JvmField val r: Animator) {
    open fun q() {}
}
