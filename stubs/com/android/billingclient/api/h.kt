// Stand-in for Play Billing's ProductDetails.PricingPhase (obfuscated name), read from its JSON.
package com.android.billingclient.api

import org.json.JSONObject

class h(json: JSONObject)
