// Stand-in for a merged library helper: E() is kotlin's lazy.
package com.velvovik.internal.services

object l_2 {
    @JvmStatic
    fun <T> E(initializer: () -> T): Lazy<T> = lazy(initializer)
}
