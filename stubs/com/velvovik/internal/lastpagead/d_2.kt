// Stand-in for the ad SDK's stored value base type: a named value.
package com.velvovik.internal.lastpagead

abstract class d_2(private val name: String, private val value: Any) {
    /** The value's name. */
    fun o(): String = name

    /** The value itself. */
    fun r(): Any = value
}
