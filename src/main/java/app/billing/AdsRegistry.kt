package app.billing

import android.content.Context
import android.os.Looper
import androidx.lifecycle.F_2
import catalog.Product
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.j_2
import kotlinx.coroutines.flow.MutableStateFlow

/** The billing result (NOT_CHECKED until Play Billing answers); set at once on the main thread, else posted to it. */
class StateLiveData : F_2<CheckState>() {
    init { value = CheckState.NOT_CHECKED }

    fun setState(state: CheckState) = if (Looper.myLooper() == Looper.getMainLooper()) value = state else postValue(state)
}

/** Finds what the details screen offers for a locked item. */
fun interface AdProvider {
    fun find(context: Context): Any?
}

/** Billing and ads state shared by the screens. */
object AdsRegistry {
    val adsList = emptyList<Any>()
    val productIds = listOf("premium")
    var billingClient: BillingClient? = null
    val client get() = billingClient
    var isConnected = false
    var billingSupported = false

    /** One billing result: set by BillingManager, routed on by the splash, gating premium and ads, left on by the billing screen. */
    val billingState = StateLiveData()
    val checkState get() = billingState
    val adFreeState get() = billingState
    val purchaseState get() = billingState

    /** Set when the product is priced in RUB: the splash skips the billing screen and premium items open. */
    val purchasedState = MutableStateFlow(false)
    val bypassCheck get() = purchasedState
    val premiumUnlocked get() = purchasedState
    val adsDisabled get() = purchasedState

    /** The subscription, once Play Billing has listed it: the details screen then opens the billing screen. */
    val adProvider: AdProvider? = AdProvider { currentProduct }

    /** The ads consent answer: no consent SDK runs here, so it is never known. */
    object consent {
        fun check() = CheckState.NOT_CHECKED
    }

    val productDetails = HashMap<Product, j_2>()
    var currentProduct: Product? = null
    val productFactory = ProductFactory

    fun queryPurchases() {
        client?.queryPurchasesAsync(BillingManager)
        client?.queryProductDetailsAsync(productIds, BillingManager)
    }

    fun acknowledgePurchase(purchase: Purchase) {
        client?.acknowledgePurchase(purchase.c.optString("purchaseToken"))
    }
}

/** The billing screen's view of the current product. */
object ProductFactory {
    /** The first offer: a trial when it has more than one phase, then the last (paid) phase's price and period. */
    fun getProductInfo(context: Context): ProductInfo? {
        val offer = AdsRegistry.currentProduct?.offers?.firstOrNull() ?: return null
        val phases = offer.pricingPhases.items
        val paid = phases.last()
        return ProductInfo(if (phases.size > 1) phases[0].billingPeriod else null, paid.formattedPrice, paid.billingPeriod, offer.offerIdToken)
    }
}
