// Stand-in for an ad SDK's obfuscated interstitial expansion (ads show nothing here).
package com.velvovik.adapters.exchange.rendering.interstitial

class d_2 {
    class MraidInterface {
        @JvmField
        var g: Any? = null
    }

    class WebViewBase(private val mraid: MraidInterface) {
        fun getMRAIDInterface(): MraidInterface = mraid
    }

    @JvmField
    var g: WebViewBase? = null

    @JvmField
    var i_3: WebViewBase? = null

    @JvmField
    var p = false

    /** Expands the ad: nothing to show. */
    fun g() {}

    companion object {
        @JvmField
        var v: String = "d"
    }
}
