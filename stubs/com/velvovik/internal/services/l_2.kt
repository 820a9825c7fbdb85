// Stand-in for the ad SDK's obfuscated function class; its companion E builds a lazy.
package com.velvovik.internal.services

open class l_2 {
    companion object {
        @JvmStatic
        fun <T> E(initializer: () -> T): Lazy<T> = lazy(initializer)
    }
}
