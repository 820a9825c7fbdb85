// Stand-in for an ad SDK's obfuscated logging helper: logs a failure with its message.
package com.applovin.impl

import android.util.Log

object J2_2 {
    @JvmStatic
    fun v(cause: Exception?, message: StringBuilder, tag: String) {
        message.append(cause?.message)
        Log.e(tag, message.toString())
    }
}
