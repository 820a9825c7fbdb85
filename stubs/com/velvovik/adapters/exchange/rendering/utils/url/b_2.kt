// Stand-in for an ad SDK's obfuscated url handling callback: failed for a url, or handled.
package com.velvovik.adapters.exchange.rendering.utils.url

interface b_2 {
    fun a(url: String?)
    fun a()
}
