// Stand-in for the ad SDK's two-state toggle view state: b is the state, a() sets it.
package com.velvovik.adapters.exchange.rendering.views

open class c_2 {
    @JvmField
    var b = 0

    open fun a(state: Int) {
        b = state
    }
}
