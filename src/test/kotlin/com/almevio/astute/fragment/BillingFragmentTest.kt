/*
 * Tests the billing screen fragment in a bare activity whose navigation graph holds only two
 * recording destinations, so each test reads where the screen went from the controller's back
 * stack. setUp builds that graph and starts on the billing destination. open() may connect the
 * billing manager, then attaches the fragment with its "type" argument and drains the main looper.
 * Billing state sits in AdsRegistry and BillingManager, which are reached statically. Tests seed
 * product details, purchases or flags in them before or after opening.
 */
package com.almevio.astute.fragment

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.billing.AdsRegistry
import app.billing.BillingManager
import app.billing.CheckState
import app.billing.details
import app.billing.resetBilling
import com.almevio.astute.R
import com.almevio.astute.application.RobloxApplication
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.h
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import params.BillingParams

/**
 * Gives the hand-built graph destinations that have no fragment behind them, so navigating only
 * changes the controller's back stack.
 */
@Navigator.Name("test")
class TestNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = RobloxApplication::class)
class BillingFragmentTest {
    /**
     * Id of the graph's start destination; it only has to differ from R.id.billingFragment.
     */
    private val main = 1
    private lateinit var activity: ListsHost
    private lateinit var nav: NavHostController
    private lateinit var fragment: BillingFragment

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(ListsHost::class.java).setup().get()
        // AdsRegistry and BillingManager are reached statically, so their state would carry from
        // one test to the next unless reset here.
        resetBilling()
        nav = NavHostController(activity)
        val navigator = TestNavigator()
        nav.navigatorProvider.addNavigator(navigator)
        val graph = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(NavDestination(navigator).apply { id = main })
        graph.addDestination(NavDestination(navigator).apply { id = R.id.billingFragment })
        graph.setStartDestination(main)
        // The fragment leaves for main through this action; it has no pop options of its own, so
        // any popping of the billing entry comes from the fragment.
        graph.putAction(R.id.action_billingFragment_to_mainFragment, NavAction(main))
        nav.graph = graph
        // Starting on the billing destination lets at() and previousBackStackEntry show whether
        // the fragment popped itself or navigated on.
        nav.navigate(R.id.billingFragment)
        // The fragment is added to android.R.id.content in open(), so it finds this controller by
        // walking up to that view.
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), nav)
    }

    /**
     * With connect false no product is loaded, so the screen reports billing as not available
     * unless a test has already fed product details to BillingManager.
     */
    private fun open(type: Boolean, connect: Boolean = true) {
        if (connect) BillingManager.onActivityCreated(activity, null)
        // Drains the work posted by the connection before the fragment is created, so the fragment
        // sees the product when it is first built.
        shadowOf(Looper.getMainLooper()).idle()
        fragment = BillingFragment().apply { arguments = bundleOf("type" to type) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /** Where the screen went: MAIN with the billing screen popped, or still on it. */
    private fun at() = nav.currentDestination!!.id

    @Test
    fun showsPriceAndBuyLaunchesThePurchaseWhichEndsUnpaid() {
        // The product loaded on connect gives "1.99 per P1M". No purchase update follows the
        // click, so the state stays NOT and the screen stays put.
        open(false)
        assertEquals("1.99 per P1M", text(R.id.author_text))
        assertEquals("Subscribe", text(R.id.buy_or_get_full))
        fragment.requireView().findViewById<TextView>(R.id.buy_or_get_full).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val params = AdsRegistry.billingClient!!.launched.single() as BillingParams
        // The single launched params must carry the details stored for the current product, the
        // same instance and not a copy.
        assertSame(AdsRegistry.productDetails[AdsRegistry.currentProduct], (params.productDetailsParamsList.single() as d_2).a)
        assertTrue(params.valid)
        assertEquals(CheckState.NOT, AdsRegistry.purchaseState.value)
        assertEquals(R.id.billingFragment, at())
    }

    @Test
    fun trialOfferShowsTheTrialText() {
        // Response code 0 with a free P1W phase before a 2.49 P1Y phase gives the trial text.
        // Seeding before open() shows that connecting is not needed once details exist.
        BillingManager.onProductDetailsResponse(e_2(0), listOf(details(h("Free", "USD", "P1W"), h("2.49", "USD", "P1Y"))))
        open(false, connect = false)
        assertEquals("P1W free, then 2.49 per P1Y", text(R.id.author_text))
        assertEquals("Start free trial", text(R.id.buy_or_get_full))
    }

    @Test
    fun noProductShowsNotAvailableAndLeavesForMainFromTheSplash() {
        // With type true the missing product also sends the screen to main by the action. That
        // leaves main on main, with the billing entry gone.
        open(true, connect = false)
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast())
        assertEquals(main, at())
        assertEquals(main, nav.previousBackStackEntry!!.destination.id)
    }

    @Test
    fun noProductStaysWhenOpenedFromDetails() {
        // With type false the same toast appears, but the screen stays on billing.
        open(false, connect = false)
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.billingFragment, at())
    }

    @Test
    fun closeGoesToMainFromTheSplash() {
        open(true)
        fragment.requireView().findViewById<android.view.View>(R.id.close).performClick()
        assertEquals(main, at())
        assertEquals(main, nav.previousBackStackEntry!!.destination.id)
    }

    @Test
    fun closeGoesBackOtherwise() {
        open(false)
        fragment.requireView().findViewById<android.view.View>(R.id.close).performClick()
        assertEquals(main, at())
        assertNull(nav.previousBackStackEntry)
    }

    @Test
    fun completedPurchaseLeaves() {
        open(false)
        // A successful update (code 0) carrying one purchase is enough to make the screen leave.
        BillingManager.onPurchasesUpdated(e_2(0), listOf(Purchase("""{"purchaseToken":"t"}""")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main, at())
    }

    @Test
    fun adsAlreadyDisabledLeaves() {
        // Set before open(), so the fragment leaves as soon as it starts.
        AdsRegistry.adsDisabled.value = true
        open(false)
        assertEquals(main, at())
    }
}
