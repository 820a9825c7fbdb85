// Stand-in for the ad SDK's MRAID task posted after a click; ads show nothing, so it does nothing.
package com.velvovik.adapters.exchange.rendering.mraid.methods

class a_2(private val args: Any, private val kind: Int) : Runnable {
    override fun run() {}
}
