// Stand-in for the ad SDK's renderer: k is its state, d() renders it; ads show nothing.
package com.velvovik.adapters.exchange.api.rendering

open class g_2 {
    @JvmField
    var k = 0

    open fun d() {}
}
