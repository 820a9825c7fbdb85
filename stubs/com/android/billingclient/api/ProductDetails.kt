// Stand-ins for Play Billing's ProductDetails (j_2), its subscription offers (i), pricing phases (h, also read from JSON) and ProductDetailsParams (d_2).
package com.android.billingclient.api

import java.util.function.Consumer

/** c product id, d type, e title, f name, i subscription offers; a() the one-time offer, whose c is its token. */
class j_2(@JvmField val c: String, @JvmField val d: String, @JvmField val e: String, @JvmField val f: String, @JvmField val i: List<com.android.billingclient.api.i>?) {
    class OneTimeOffer(@JvmField val c: String?)

    fun a() = OneTimeOffer(null)

    fun d() = d
}

/** a base plan id, b offer token, c pricing phases. */
class i(@JvmField val a: String, @JvmField val b: String, @JvmField val c: Phases) {
    class Phases(@JvmField val c: List<h>)
}

/** a formatted price, b currency code, c billing period. */
class h(@JvmField val a: String, @JvmField val b: String, @JvmField val c: String) {
    constructor(json: org.json.JSONObject) :
        this(json.optString("formattedPrice"), json.optString("priceCurrencyCode"), json.optString("billingPeriod"))
}

class d_2(builder: core.ProductParams) {
    @JvmField val a = builder.productDetails as j_2
}

/** Checks each ProductDetailsParams while BillingFlowParams is built. */
class B_2 : Consumer<Any?> {
    override fun accept(params: Any?) {
        requireNotNull(params) { "ProductDetailsParams cannot be null." }
    }
}
