// Stand-in for Play Billing's BillingClient: connects, owns no purchase, offers one subscription; a purchase ends cancelled.
package com.android.billingclient.api

import android.app.Activity

class BillingClient(private val listener: l_2?) {
    val acknowledged = ArrayList<String>()
    val launched = ArrayList<Any>()

    fun g(stateListener: c_2) = stateListener.onBillingSetupFinished(e_2(0))

    fun queryPurchasesAsync(purchasesListener: m_2) = purchasesListener.onQueryPurchasesResponse(e_2(0), purchases)

    fun queryProductDetailsAsync(ids: List<String>, detailsListener: k_2) {
        val phase = h("1.99", currency, "P1M")
        detailsListener.onProductDetailsResponse(e_2(0), listOf(j_2(ids[0], "subs", "Premium", "Premium", listOf(i("monthly", "offer", i.Phases(listOf(phase)))))))
    }

    fun acknowledgePurchase(token: String) {
        acknowledged += token
    }

    /** launchBillingFlow: the user leaves unpaid (USER_CANCELED). */
    fun d(activity: Activity, params: Any): e_2 {
        launched += params
        listener?.onPurchasesUpdated(e_2(1), null)
        return e_2(0)
    }

    companion object {
        /** What the store reports as owned and the price currency; only tests change them. */
        var purchases: List<Purchase> = emptyList()
        var currency = "USD"
    }
}
