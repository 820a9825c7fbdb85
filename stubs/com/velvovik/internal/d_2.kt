// Stand-in for the ad SDK's list helper: hands on to listOf.
package com.velvovik.internal

object d_2 {
    @JvmStatic
    fun <T> p(vararg items: T): List<T> = listOf(*items)
}
