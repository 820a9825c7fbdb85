// Stand-in for an ad SDK's obfuscated in-app browser helper: its activity and url-handling flag.
package com.velvovik.adapters.exchange.rendering.views.browser

import android.app.Activity

class a_2 {
    @JvmField
    var a: Activity? = null

    @JvmField
    var b = false

    companion object {
        @JvmField
        var c: String = "a"
    }
}
