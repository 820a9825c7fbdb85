/*
 * Checks SplashFragment under Robolectric against a running ContentServer: the loading texts, the
 * progress loop, the route chosen from the billing state, and the offline path.
 * RobloxApplication.readyChecker and AdsRegistry.bypassCheck are global, so setUp sets both before
 * each test to keep values from carrying into the next one. tearDown resets the bypass and stops
 * the apps and the server.
 */
package com.almevio.astute

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.billing.AdsRegistry
import app.billing.CheckState
import com.almevio.astute.application.RobloxApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ContentServer

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    private val server = ContentServer()
    private lateinit var url: String

    @Before
    fun setUp() {
        url = server.start()
        // The checker reports ready at once, so the splash routes as soon as progress completes.
        RobloxApplication.readyChecker = RobloxApplication.ReadyChecker { true }
        AdsRegistry.bypassCheck.value = false
    }

    @After
    fun tearDown() {
        closeApps()
        server.stop()
        AdsRegistry.bypassCheck.value = false
    }

    @Test
    fun appStartsOnSplashScreen() {
        val activity = startApp(url).get()
        assertEquals(R.id.splashFragment, activity.navHost.navController.currentDestination!!.id)
        val binding = activity.splash.binding!!
        assertTrue(binding.loadingText.text.toString() in activity.resources.getStringArray(R.array.loading_texts))
    }

    @Test
    fun progressGoesUpFivePerTickToHundredAtTickTwenty() {
        // The checker is never ready here, so the progress loop alone decides when routing
        // happens.
        RobloxApplication.readyChecker = RobloxApplication.ReadyChecker { false }
        val activity = startApp(url).get()
        val progress = activity.splash.binding!!.progressing
        // Progress rises five points per tick: tick 1 gives 5, tick 10 gives 50 and tick 20 gives
        // 100.
        ticks(1)
        assertEquals(5, progress.progress)
        ticks(9)
        assertEquals(50, progress.progress)
        ticks(10)
        assertEquals(100, progress.progress)
        // not ready: the loop runs to tick 30 before routing
        ticks(9)
        // After 29 ticks the app is still on the splash; the thirtieth tick moves it away.
        assertEquals(R.id.splashFragment, activity.navHost.navController.currentDestination!!.id)
        ticks(1)
        assertFalse(activity.navHost.navController.currentDestination!!.id == R.id.splashFragment)
    }

    /**
     * Starts the app, sets the billing check state and runs past tick 20. It then checks that the
     * splash has left the back stack and returns the entry the splash routed to.
     */
    private fun routeAfterSplash(state: CheckState): androidx.navigation.NavBackStackEntry {
        val activity = startApp(url).get()
        AdsRegistry.checkState.setState(state)
        ticks(21)
        val controller = activity.navHost.navController
        assertFalse(controller.currentBackStack.value.any { it.destination.id == R.id.splashFragment })
        return controller.currentBackStackEntry!!
    }

    @Test
    fun unpaidGoesToBillingScreenWithTypeTrue() {
        val entry = routeAfterSplash(CheckState.NOT)
        assertEquals(R.id.billingFragment, entry.destination.id)
        // An unpaid state opens the billing screen with the boolean argument "type" set to true.
        assertTrue(entry.arguments!!.getBoolean("type"))
    }

    @Test
    fun paidOrBypassGoesToMainScreen() {
        assertEquals(R.id.mainFragment, routeAfterSplash(CheckState.YES).destination.id)
        // With the bypass on, even LOADING_ERROR goes to the main screen.
        AdsRegistry.bypassCheck.value = true
        assertEquals(R.id.mainFragment, routeAfterSplash(CheckState.LOADING_ERROR).destination.id)
    }

    @Test
    fun offlineShowsToastAndUpdateButtonWhichRestartsTheTexts() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // With no active network the splash takes its offline path at start.
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = startApp(url).get()
        val binding = activity.splash.binding!!
        // A toast appears, the progress bar and title are hidden, and the update button is shown.
        assertEquals(activity.getString(0x7f140211), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, binding.progressing.visibility)
        assertEquals(View.GONE, binding.loadingTitle.visibility)
        assertEquals(View.VISIBLE, binding.update.visibility)
        // Blanking the text first makes any refill visible; the text stays blank through ten
        // ticks.
        binding.loadingText.text = ""
        ticks(10) // the text cycle has stopped
        assertEquals("", binding.loadingText.text.toString())
        // Clicking update restarts the cycle, which sets a text from loading_texts again.
        binding.update.performClick()
        assertTrue(binding.loadingText.text.toString() in activity.resources.getStringArray(R.array.loading_texts))
    }
}
