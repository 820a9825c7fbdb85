// Stand-in for Play Billing's proxy activity: the receiver its result goes to.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivityV2 : Activity() {
    @JvmField
    var f: ResultReceiver? = null
}
