// Stand-in for the ad SDK's obfuscated background task over an ad request: no ad SDK, nothing to run.
package com.velvovik.adapters.exchange.rendering.mraid.methods

class h(private val holder: Any, private val kind: Int) : Runnable {
    override fun run() {}
}
