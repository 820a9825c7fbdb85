// Stand-in for Play Billing's Purchase: its JSON (c) and purchase state a() (1 purchased, 2 pending).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(json: String) {
    @JvmField val c = JSONObject(json)

    fun a() = if (c.optInt("purchaseState") == 4) 2 else 1
}
