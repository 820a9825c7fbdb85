// Stand-ins for the ad SDK's MRAID ad model and its view controller.
package com.velvovik.adapters.exchange.rendering.models

class MraidAdModel(@JvmField val adViewController: AdViewController?)

class AdViewController(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onCollapsed()
    }
}
