// Stand-in for Play Billing's internal helper: the billing result in a result intent, and warning logs.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.e_2

object zze {
    /** The intent's RESPONSE_CODE (0 when absent); 6 (ERROR) without an intent or extras. */
    @JvmStatic
    fun zzf(intent: Intent?, tag: String): e_2 {
        val extras = intent?.extras ?: return e_2(6)
        return e_2(extras.get("RESPONSE_CODE") as? Int ?: if (extras.containsKey("RESPONSE_CODE")) 6 else 0)
    }

    @JvmStatic
    fun zzl(tag: String, message: String) {
        Log.w(tag, message)
    }
}
