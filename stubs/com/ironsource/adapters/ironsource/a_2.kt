// Stand-in for an ironSource-package helper called before a stored value is written; it does nothing here.
package com.ironsource.adapters.ironsource

object a_2 {
    @JvmStatic
    fun q(mode: Int, name: String) {}
}
