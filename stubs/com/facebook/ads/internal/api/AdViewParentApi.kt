// Stand-in for an ad SDK's view parent interface.
package com.facebook.ads.internal.api

import android.content.res.Configuration

interface AdViewParentApi {
    fun onConfigurationChanged(newConfig: Configuration)
}
