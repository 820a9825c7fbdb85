// Stand-in for AppLovin's log helper: appends the failure's message and logs it as an error.
package com.applovin.impl

import android.util.Log
import com.android.billingclient.api.p_2

object J2_2 {
    @JvmStatic
    fun v(cause: Throwable?, message: StringBuilder, tag: String) {
        p_2.c(Log.ERROR, tag, message.append(cause?.message).toString())
    }
}
