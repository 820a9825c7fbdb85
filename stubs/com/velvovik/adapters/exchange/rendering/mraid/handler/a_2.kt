// Stand-in for an ad SDK's obfuscated failure callback.
package com.velvovik.adapters.exchange.rendering.mraid.handler

interface a_2 {
    fun a(cause: Exception?)
}
