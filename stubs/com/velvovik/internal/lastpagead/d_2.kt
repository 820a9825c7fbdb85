// Stand-in for the ad SDK's stored value base type: a named value.
package com.velvovik.internal.lastpagead

abstract class d_2 {
    /** The value's name. */
    abstract fun o(): String

    /** The value itself. */
    abstract fun r(): Any
}
