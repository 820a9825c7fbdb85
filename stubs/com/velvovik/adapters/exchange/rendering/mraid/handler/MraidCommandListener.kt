// Stand-in for the ad SDK's MRAID command callback.
package com.velvovik.adapters.exchange.rendering.mraid.handler

interface MraidCommandListener {
    fun onError(exception: Exception)
}
