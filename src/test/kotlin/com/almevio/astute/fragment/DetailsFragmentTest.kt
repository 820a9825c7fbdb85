/*
 * Tests the details fragment on a shared Screen that has navigated from main to details by the
 * global action. Back therefore returns to mainFragment. open() puts the item into the view
 * model's events before the fragment is shown. Helpers then read texts, visibilities and list
 * rows, and tap() and confirm() drain the looper so navigation, toasts and started activities can
 * be checked. recordImages swaps in an image loader that records which data each image view asked
 * for, without loading anything.
 */
package com.almevio.astute.fragment

import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.AdsRegistry
import com.almevio.astute.R
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.data.content.Badge
import com.almevio.astute.data.content.Data
import com.almevio.astute.data.content.GamePasse
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.target.ImageViewTarget
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(application = RobloxApplication::class)
class DetailsFragmentTest {
    // Going through the global action gives details a back stack entry for mainFragment, which
    // backReturnsToTheList relies on.
    private val screen = Screen().apply { nav.navigate(R.id.action_global_detailsFragment) }
    private lateinit var view: View
    private lateinit var fragment: DetailsFragment

    // The item is set before the fragment exists, so the view is first built with it in place.
    private fun open(data: Data) {
        screen.viewModel.events.value = data
        fragment = screen.show(DetailsFragment())
        view = fragment.requireView()
    }

    private fun text(id: Int) = view.findViewById<TextView>(id)
    private fun visibility(vararg ids: Int) = ids.map { view.findViewById<View>(it).visibility }
    // Lays out the list through Screen.rows and reads each row's value text, in row order.
    private fun rowTexts(listId: Int) = screen.rows(fragment, listId).map { it.findViewById<TextView>(R.id.row_value).text.toString() }

    // Idling after the click runs what the click posted, such as navigation, preference writes and
    // toasts.
    private fun tap(id: Int) {
        text(id).performClick()
        screen.idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.idle()
    }

    /** The image each view was asked to show, recorded by a coil loader that loads nothing. */
    private fun recordImages(): Map<Int, Any?> {
        // Filled in as requests run, so read it only after open() has drained the looper.
        val loaded = HashMap<Int, Any?>()
        Coil.setImageLoader(ImageLoader.Builder(screen.activity).components {
            add(object : Interceptor {
                override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
                    // Keys on the target view's id, so each image view keeps only the last data it
                    // asked for; every request here must target an ImageView.
                    loaded[(chain.request.target as ImageViewTarget).view.id] = chain.request.data
                    // Failing each request keeps the test off the network while the request data
                    // is still recorded.
                    return ErrorResult(null, chain.request, IllegalStateException())
                }
            })
        }.build())
        return loaded
    }

    @Test
    fun showsTheItemWithItsPassesAndBadges() {
        val images = recordImages()
        // One pass priced 50 fills dots_list. The badge rate 0.567 is shown as 56%, not 57%, and
        // premium 0 gives the "Free" button.
        open(item(5, "Castle").copy(thumbnails = listOf("head.png", "back.png"),
            game_passes = listOf(GamePasse(name = "VIP", price = 50, thumbnails = listOf("p.png"))),
            badges = listOf(Badge("Winner", listOf("b.png"), 0.567))))
        assertEquals("Castle", text(R.id.date).text.toString())
        assertEquals("about Castle", text(R.id.descriptionView).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), visibility(R.id.descriptionView, R.id.creator, R.id.adView))
        assertEquals(listOf("50"), rowTexts(R.id.dots_list))
        assertEquals(listOf("Win rate: 56%"), rowTexts(R.id.list))
        assertEquals("Free", text(R.id.genre).text.toString())
        assertEquals("back.png", images[R.id.sheet_backdrop]) // the second image when there is one
    }

    @Test
    fun emptyDescriptionAndListsAreHidden() {
        open(item(5, "Castle", description = ""))
        // An empty description hides the description and creator views. With no passes or badges,
        // their headers and lists are hidden too.
        assertEquals(List(6) { View.GONE }, visibility(R.id.descriptionView, R.id.creator, R.id.controls, R.id.dots_list, R.id.charts, R.id.list))
    }

    @Test
    fun favouriteButtonAddsAndRemoves() {
        // Favourites are saved as string ids in the activity preferences. The button tag names the
        // action the next tap will take.
        open(item(5, "Castle"))
        tap(R.id.guide)
        assertEquals(setOf("5"), screen.favorites)
        assertEquals("Remove from favourites", text(R.id.guide).tag)
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast())
        tap(R.id.guide)
        assertEquals(emptySet<String>(), screen.favorites)
        assertEquals("Add to favourites", text(R.id.guide).tag)
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playOpensTheStoreOrTheItemAfterTheInstallCheck() {
        // purchasedState true unlocks premium, so the button reads "Play" and leads to a confirm
        // dialog.
        AdsRegistry.purchasedState.value = true
        open(item(5, "Castle", premium = 1))
        assertEquals("Play", text(R.id.genre).text.toString())
        tap(R.id.genre)
        confirm()
        // Until the client package is installed, confirming opens its store page instead of the
        // item.
        assertEquals("https://play.google.com/store/apps/details?id=com.roblox.client", shadowOf(screen.activity).nextStartedActivity.dataString)

        shadowOf(screen.activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.roblox.client" })
        tap(R.id.genre)
        confirm()
        // Once the package is present, the item's own url from item() is opened.
        assertEquals("https://example.com/5", shadowOf(screen.activity).nextStartedActivity.dataString)
    }

    @Test
    fun lockedPremiumOpensTheBillingScreenOnlyWithABillingProduct() {
        // Screen set purchasedState false, so premium 1 stays locked.
        open(item(5, "Castle", premium = 1))
        assertEquals("Premium", text(R.id.genre).text.toString())
        val product = AdsRegistry.currentProduct!! // listed by the billing stand-in when the activity started
        // Without a billing product the tap only shows a toast and does not navigate.
        AdsRegistry.currentProduct = null
        tap(R.id.genre)
        assertEquals(screen.activity.getString(0x7f140213), ShadowToast.getTextOfLatestToast())
        AdsRegistry.currentProduct = product
        tap(R.id.genre)
        assertEquals(R.id.billingFragment, screen.nav.currentDestination!!.id)
        // From details the billing screen is opened with type false.
        assertFalse(screen.nav.currentBackStackEntry!!.arguments!!.getBoolean("type"))
    }

    @Test
    fun backReturnsToTheList() {
        open(item(5, "Castle"))
        // The view with id description acts as the back control here.
        tap(R.id.description)
        assertEquals(R.id.mainFragment, screen.nav.currentDestination!!.id)
    }
}
