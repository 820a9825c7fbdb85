/*
 * Drives BillingManager through its activity-created and billing-client callback methods under
 * Robolectric, and checks the shared state it leaves in AdsRegistry, AppStatus and the product
 * factory. The feature flag, the BillingClient purchases and currency, and the AdsRegistry fields
 * are all global, so every test starts from resetBilling to keep one test's values out of the
 * next. The manager's callbacks only take effect once queued main-thread work has run, so each
 * test idles the main looper before it asserts.
 */
package app.billing

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.e_2
import com.android.billingclient.api.h
import com.android.billingclient.api.i
import com.android.billingclient.api.j_2
import core.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Resets what BillingManager and the billing stand-in keep between tests. */
fun resetBilling() {
    FeatureFlags.billingEnabled = true
    BillingClient.purchases = emptyList()
    BillingClient.currency = "USD"
    AdsRegistry.billingClient = null
    AdsRegistry.isConnected = false
    AdsRegistry.currentProduct = null
    AdsRegistry.productDetails.clear()
    // Both state holders go back to their starting values, so a test that never reaches a callback
    // still reads NOT_CHECKED and false.
    AdsRegistry.billingState.value = CheckState.NOT_CHECKED
    AdsRegistry.purchasedState.value = false
}

fun details(vararg phases: h) = j_2("premium", "subs", "Premium", "Premium", listOf(i("monthly", "token", i.Phases(phases.toList()))))

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    // The activity is only instantiated, not moved through its lifecycle; the tests pass it
    // straight into BillingManager's callbacks.
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Before
    fun setUp() = resetBilling()

    // Runs the activity-created callback, lets queued main-thread work run and returns the
    // resulting billing state; a second call acts as a second activity arriving.
    private fun created(): CheckState? {
        BillingManager.onActivityCreated(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        return AdsRegistry.billingState.value
    }

    @Test
    fun createdActivityConnectsFindsNoPurchaseAndLoadsTheProduct() {
        // With no purchases queued the state is NOT, yet the client connects and loads the
        // product: price "1.99", period "P1M" and offer "offer" reach the product factory.
        assertEquals(CheckState.NOT, created())
        assertTrue(AdsRegistry.isConnected)
        assertTrue(AdsRegistry.billingSupported)
        assertEquals(ProductInfo(null, "1.99", "P1M", "offer"), AdsRegistry.productFactory.getProductInfo(activity))
        assertFalse(AdsRegistry.purchasedState.value)
        // Connected already: the next activity reuses the client and only queries again.
        val client = AdsRegistry.billingClient
        // One purchase queued before the second call turns the result into YES.
        BillingClient.purchases = listOf(Purchase("""{"purchaseToken":"t"}"""))
        assertEquals(CheckState.YES, created())
        assertTrue(client === AdsRegistry.billingClient)
    }

    @Test
    fun purchasedIsYesAndAcknowledgedOnlyWhenNotYet() {
        // A purchase not yet acknowledged has its token t1 acknowledged during the query that
        // created() triggers.
        BillingClient.purchases = listOf(Purchase("""{"purchaseToken":"t1","acknowledged":false}"""))
        assertEquals(CheckState.YES, created())
        assertEquals(listOf("t1"), AdsRegistry.billingClient!!.acknowledged)
        // This response is fed in directly; its purchase is already acknowledged and adds nothing,
        // so the list stays ["t1"].
        BillingManager.onQueryPurchasesResponse(e_2(0), listOf(Purchase("""{"purchaseToken":"t2","acknowledged":true}""")))
        assertEquals(listOf("t1"), AdsRegistry.billingClient!!.acknowledged)
    }

    @Test
    fun disconnectedIsLoadingError() {
        created()
        BillingManager.onBillingServiceDisconnected()
        shadowOf(Looper.getMainLooper()).idle()
        // After the disconnect the state becomes LOADING_ERROR and the connected flag is cleared.
        assertEquals(CheckState.LOADING_ERROR, AdsRegistry.billingState.value)
        assertFalse(AdsRegistry.isConnected)
    }

    @Test
    fun billingDisabledIsNotWithoutClient() {
        // With the feature flag off the result is NOT and no client is ever created.
        FeatureFlags.billingEnabled = false
        assertEquals(CheckState.NOT, created())
        assertNull(AdsRegistry.billingClient)
    }

    @Test
    fun rubPriceSetsTheBypass() {
        // A price in RUB sets the bypass, premium-unlocked and ads-disabled flags together.
        BillingClient.currency = "RUB"
        created()
        assertTrue(AdsRegistry.bypassCheck.value && AdsRegistry.premiumUnlocked.value && AdsRegistry.adsDisabled.value)
    }

    @Test
    fun unavailableBillingIsNotAndNoProduct() {
        // created() is not called here, so no client exists; this response alone sets checkState
        // to NOT, marks billing as unsupported and leaves no product info.
        BillingManager.onProductDetailsResponse(e_2(3), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CheckState.NOT, AdsRegistry.checkState.value)
        assertFalse(AdsRegistry.billingSupported)
        assertNull(AdsRegistry.productFactory.getProductInfo(activity))
    }

    @Test
    fun cancelledPurchaseChangesNothingAndCompletedOneIsYes() {
        created()
        // The first update carries no purchases and leaves the state at NOT; the second, with
        // purchase t3, sets both purchaseState and the app status to YES.
        BillingManager.onPurchasesUpdated(e_2(1), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CheckState.NOT, AdsRegistry.billingState.value)
        BillingManager.onPurchasesUpdated(e_2(0), listOf(Purchase("""{"purchaseToken":"t3"}""")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CheckState.YES, AdsRegistry.purchaseState.value)
        assertEquals(CheckState.YES, state.AppStatus.status.value)
    }
}
