// Stand-in for an ad SDK's banner view: shows nothing.
package com.facebook.ads

import android.content.Context
import android.content.res.Configuration
import android.view.View

class AdView(context: Context) : View(context) {
    companion object {
        /** The SDK's accessor to the view's own configuration handling. */
        @JvmStatic
        fun `access$001`(adView: AdView, newConfig: Configuration) {
            adView.onConfigurationChanged(newConfig)
        }
    }
}
