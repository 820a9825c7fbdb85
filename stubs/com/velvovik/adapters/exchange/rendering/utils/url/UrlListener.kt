// Stand-in for the ad SDK's url handling callback.
package com.velvovik.adapters.exchange.rendering.utils.url

interface UrlListener {
    fun onSuccess()

    fun onResult(s: String)
}
