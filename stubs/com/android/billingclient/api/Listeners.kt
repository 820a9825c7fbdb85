// Stand-ins for Play Billing's listener interfaces and BillingResult (e_2.a is the response code).
package com.android.billingclient.api

class e_2(@JvmField val a: Int)

/** BillingClientStateListener */
interface c_2 {
    fun onBillingSetupFinished(billingResult: e_2)
    fun onBillingServiceDisconnected()
}

/** ProductDetailsResponseListener */
interface k_2 {
    fun onProductDetailsResponse(billingResult: e_2, productDetails: List<j_2>?)
}

/** PurchasesUpdatedListener */
interface l_2 {
    fun onPurchasesUpdated(billingResult: e_2, purchases: List<Purchase>?)
}

/** PurchasesResponseListener */
interface m_2 {
    fun onQueryPurchasesResponse(billingResult: e_2, purchases: List<Purchase>)
}
