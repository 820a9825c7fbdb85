/*
 * Lifecycle and billing callback object that keeps all its state in AdsRegistry. Creating an
 * activity builds or reuses one cached billing client, then either queries purchases or waits for
 * onBillingSetupFinished to set isConnected and query. Purchase query and update callbacks set
 * billingState to YES or NOT and pass unacknowledged purchases to acknowledgePurchase. The product
 * details callback turns the first product's offers into BasePlanOffer and PricingPhase objects
 * and stores a SubscriptionProduct as currentProduct. It also flags a RUB price.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import builders.BillingClientBuilder
import catalog.SubscriptionProduct
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.h
import com.android.billingclient.api.i
import com.android.billingclient.api.j_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.e_2
import com.google.firebase.analytics.FirebaseAnalytics
import core.AnalyticsHolder
import core.FeatureFlags
import options.ClientOption
import wrappers.ListWrapper

object BillingManager: c_2, m_2, k_2, Application.ActivityLifecycleCallbacks, l_2 {
    /**
     * Runs for every created activity, but the client is built only once and cached in
     * AdsRegistry, so later activities reuse it. With billingEnabled false, no client is made and
     * billingState becomes NOT.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val adsList = AdsRegistry.adsList
        if (FeatureFlags.billingEnabled) {
            // The new client gets this object as its listener, so its results come back to the
            // callbacks below.
            val client = AdsRegistry.billingClient ?: BillingClientBuilder(activity).let { builder ->
                builder.config = ClientOption(26)
                builder.listener = BillingManager
                builder.build()
            }
            AdsRegistry.billingClient = client
            // If not yet connected, the purchase query is left to onBillingSetupFinished, which
            // sets isConnected before querying.
            if (AdsRegistry.isConnected)
                AdsRegistry.queryPurchases()
            else
                client.g(BillingManager)
        } else
            AdsRegistry.billingState.setState(CheckState.NOT)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Setting isConnected first lets the next onActivityCreated skip client.g and query purchases
     * directly.
     */
    override fun onBillingSetupFinished(billingResult: e_2) {
        AdsRegistry.isConnected = true
        AdsRegistry.queryPurchases()
    }

    /**
     * Clearing isConnected makes the next onActivityCreated call client.g again, and billingState
     * shows LOADING_ERROR meanwhile.
     */
    override fun onBillingServiceDisconnected() {
        val adsList = AdsRegistry.adsList
        AdsRegistry.billingState.setState(CheckState.LOADING_ERROR)
        AdsRegistry.isConnected = false
    }

    override fun onQueryPurchasesResponse(
        billingResult: e_2,
        purchases: List<Purchase>,
    ) {
        // Only the first purchase whose a() returns 1 counts. An empty list or no match gives NOT.
        val purchase: Purchase? = purchases.firstOrNull(predicate = { purchase ->
            purchase.a() == 1
        })

        if (purchase == null) {
            AdsRegistry.billingState.setState(CheckState.NOT)
            return
        }

        AdsRegistry.billingState.setState(CheckState.YES)

        // A missing acknowledged key defaults to true, so only purchases whose c holds
        // acknowledged set to false reach acknowledgePurchase.
        if (!purchase.c.optBoolean("acknowledged", true))
            AdsRegistry.acknowledgePurchase(purchase)
    }

    override fun onProductDetailsResponse(
        billingResult: e_2,
        productDetails: List<j_2>?,
    ) {
        val adsList = AdsRegistry.adsList
        // billingSupported is true only for code 0. Every other code clears it, even codes the
        // when below ignores.
        AdsRegistry.billingSupported = billingResult.a == 0
        when (billingResult.a) {
            0 -> {
                // Only the first product detail is used. A null or empty list changes nothing
                // beyond billingSupported.
                val details: j_2? = productDetails?.firstOrNull()

                if (null != details) {
                    val offersDetails: List<i>? = details.i
                    // Each offer's c.c entries become PricingPhase items in their original order,
                    // with c as the billing period, a as the price and b as the currency.
                    val basePlanOffers: ArrayList<BasePlanOffer>? = offersDetails?.map(
                        transform = { offer: i ->
                            val phases: ArrayList<PricingPhase> = offer.c.c.map(
                                transform = { price: h ->
                                    PricingPhase(
                                        billingPeriod = price.c,
                                        formattedPrice = price.a,
                                        priceCurrencyCode = price.b
                                    )
                                }
                            ) as ArrayList<PricingPhase>

                            BasePlanOffer(
                                basePlanId = offer.a,
                                offerIdToken = offer.b,
                                pricingPhases = ListWrapper(phases, false)
                            )
                        }
                    ) as ArrayList<BasePlanOffer>?

                    val detailsId: String = details.f

                    val productInfo: SubscriptionProduct = SubscriptionProduct(
                        detailsId,
                        basePlanOffers,
                        details.c,
                        details.d,
                        details.e
                    )

                    // The SubscriptionProduct is the map key and the raw details the value. The
                    // same object becomes currentProduct, which the log call below reads back.
                    AdsRegistry.productDetails.put(productInfo, details)
                    AdsRegistry.currentProduct = productInfo

                    if (null != basePlanOffers) {
                        // Both the offer list and the first offer's phase list must be non-empty
                        // here, since index 0 is read from each.
                        val currency: String? = basePlanOffers[0].pricingPhases.items
                            .get(0)
                            .priceCurrencyCode
                        // Example: a first phase priced in "RUB" sets purchasedState to true and
                        // logs billing_in_rub_or_null_details with price_currency "RUB". Any other
                        // currency does nothing more.
                        if (currency == "RUB") {
                            AdsRegistry.purchasedState.value = true
                            (AnalyticsHolder.analytics.value as FirebaseAnalytics).logEvent(
                                "billing_in_rub_or_null_details",
                                bundleOf(
                                    "price_currency" to AdsRegistry.currentProduct?.offers?.get(0)
                                        ?.pricingPhases?.items?.get(0)?.priceCurrencyCode
                                )
                            )
                        }
                    }
                }
            }
            // These four codes log load_billing_error with the code as text, for example "6", and
            // set billingState to NOT. Any other nonzero code leaves billingState as it was.
            6, 12, 2, 3 -> {
                (AnalyticsHolder.analytics.value as FirebaseAnalytics).logEvent(
                    "load_billing_error",
                    bundleOf("type" to billingResult.a.toString())
                )

                AdsRegistry.billingState.setState(CheckState.NOT)
            }
        }
    }

    /**
     * Uses the same selection as onQueryPurchasesResponse, but only for code 0, and here a null
     * list also gives NOT.
     */
    override fun onPurchasesUpdated(billingResult: e_2, purchases: List<Purchase>?) {
        when (billingResult.a) {
            0 -> {
                val purchase: Purchase? = purchases?.firstOrNull(predicate = { purchase ->
                    purchase.a() == 1
                })

                if (purchase == null) {
                    AdsRegistry.billingState.setState(CheckState.NOT)
                    return
                }

                AdsRegistry.billingState.setState(CheckState.YES)

                if (!purchase.c.optBoolean("acknowledged", true))
                    AdsRegistry.acknowledgePurchase(purchase)
            }
        }
    }
}
