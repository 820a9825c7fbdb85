// Stand-in for the ad SDK's interstitial controller; ads show nothing, so there is nothing to stop.
package com.velvovik.adapters.exchange.rendering.interstitial

open class InterstitialController {
    open fun cancel() {}

    open fun release() {}
}
