// Stand-in for AppLovin's log helper: appends the failure's message and logs it as an error.
package com.applovin.impl

import android.util.Log
import com.android.billingclient.api.Messages

object J2_2 {
    @JvmStatic
    fun v(cause: Throwable?, message: StringBuilder, tag: String) {
        Messages.log(Log.ERROR, tag, message.append(cause?.message).toString())
    }
}
