// Stand-in for the ad SDK's MRAID web view container: ad data, banner and expanded views.
package com.velvovik.adapters.exchange.rendering.views.webview

class WebViewContainer(@JvmField val adData: AdData, @JvmField val bannerView: AdWebView, @JvmField val expandedView: AdWebView?) {
    class AdData(@JvmField val b: Any?)

    class AdWebView(private val mraid: MraidInterface) {
        fun getMRAIDInterface() = mraid
    }

    class MraidInterface(@JvmField val expandProperties: ExpandProperties)

    class ExpandProperties {
        @JvmField var width = 0
        @JvmField var height = 0
    }
}
