/*
 * Runs the whole app against a live or unreachable ContentServer, and checks what MainViewModel
 * loads and where the splash sends the user. The second test first points the app at a server that
 * is already stopped. It then stores a working URL in preferences and restarts the activity,
 * checking that the splash recovers without a new launch.
 */
package com.almevio.astute

import android.content.Context
import android.view.View
import com.almevio.astute.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.ContentServer

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @After
    fun tearDown() = closeApps()

    @Test
    fun serverUpFillsTheListsAfterTheSplash() {
        val server = ContentServer()
        val activity: MainActivity
        try {
            activity = startApp(server.start()).get()
            val viewModel = activity.splash.viewModel
            // Waits for the purchase list, then ticks(21) lets the splash finish its progress and
            // route.
            idleUntil { viewModel.purchaseList.value.isNotEmpty() }
            ticks(21)
            // The server supplies four purchases and two games, and the second purchase has an
            // empty description.
            assertEquals(listOf(101L, 102L, 103L, 104L), viewModel.purchaseList.value.map { it.id })
            assertEquals(listOf("Puzzle Rooms", "Word Quest"), viewModel.gamesList.value.map { it.name })
            assertEquals("", viewModel.purchaseList.value[1].description)
            assertEquals(R.id.billingFragment, activity.navHost.navController.currentDestination!!.id)
        } finally {
            server.stop()
        }
    }

    @Test
    fun serverDownKeepsTheSplashOnItsUpdateViewUntilAStartWithTheServerUp() {
        val down = ContentServer()
        // Starting and then stopping the server yields a URL that nothing answers on.
        val url = down.start()
        down.stop()
        val controller = startApp(url)
        val activity = controller.get()
        val binding = activity.splash.binding!!
        // On failure the update view appears, the progress bar is hidden and a toast is shown.
        idleUntil { binding.update.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.progressing.visibility)
        assertEquals(activity.getString(0x7f1400f8), ShadowToast.getTextOfLatestToast())
        // Thirty more ticks leave the app on the splash, so no route happens without data.
        ticks(30)
        assertEquals(View.VISIBLE, binding.update.visibility)
        assertEquals(R.id.splashFragment, activity.navHost.navController.currentDestination!!.id)

        val server = ContentServer()
        try {
            // commit writes synchronously, so the value is stored before the lifecycle cycle below
            // begins.
            activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("base_url", server.start()).commit()
            // Cycling the activity through stop and restart makes the splash load again.
            controller.pause().stop().restart().start().resume()
            val viewModel = activity.splash.viewModel
            idleUntil { viewModel.purchaseList.value.isNotEmpty() }
            ticks(21)
            assertEquals(4, viewModel.purchaseList.value.size)
            assertEquals(R.id.billingFragment, activity.navHost.navController.currentDestination!!.id)
        } finally {
            server.stop()
        }
    }
}
