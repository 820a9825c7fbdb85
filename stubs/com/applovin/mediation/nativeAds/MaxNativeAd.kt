// Stand-ins for AppLovin's native ad and its view; ads show nothing, so a click does nothing.
package com.applovin.mediation.nativeAds

import android.view.View

open class MaxNativeAd

open class MaxNativeAdView {
    companion object {
        @JvmStatic
        fun b(ad: MaxNativeAd, view: View) {}
    }
}
