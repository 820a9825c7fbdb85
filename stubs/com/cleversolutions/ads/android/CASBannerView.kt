// Stand-in for the CAS ad SDK's banner view: an empty view that loads nothing.
package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ads.AdLoadFailure

class CASBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setManager(manager: Any?) {}
    fun setSize(size: Any?) {}
    fun setAdListener(listener: Any?) {}

    /** Starts a load; -1: no error. */
    fun d(): Int = -1

    /** Reports a load failure to the listener. */
    fun b(failure: AdLoadFailure) {}
}
