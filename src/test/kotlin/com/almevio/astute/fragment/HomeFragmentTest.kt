/*
 * Tests the home list built from the view model's items. Items whose name and description both
 * carry the deleted marker are dropped. Premium items get a stripe and icon unless billing reports
 * a paid user. Favourites come from saved preferences even offline, and tapping a thumbnail opens
 * details with that item.
 */
package com.almevio.astute.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import app.billing.AdsRegistry
import app.billing.CheckState
import com.almevio.astute.R
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.data.content.Data
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(application = RobloxApplication::class)
class HomeFragmentTest {
    private val deleted = "[ Content Deleted ]"

    // Four items go in but three rows are expected. Item 3 has the marker in both fields and is
    // dropped; item 4 has it only in its name and stays.
    private fun open(screen: Screen): List<View> {
        screen.viewModel.purchaseList.value = arrayListOf(
            item(1, "Premium one", premium = 1), item(2, "Free two"),
            item(3, "$deleted x", description = "$deleted y"), item(4, "$deleted only in the name", description = "kept"))
        return screen.rows(screen.show(HomeFragment()), R.id.home_list)
    }

    @Test
    fun listsItemsWithPremiumMarksAndFavouritesOfflineTooAndOpensDetails() {
        val screen = Screen()
        screen.saveFavorites("2")
        // No active network: the toast appears, but rows still come from the view model.
        shadowOf(screen.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val rows = open(screen)
        assertEquals(screen.activity.getString(R.string.internet), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Premium one", "Free two", "$deleted only in the name"),
            rows.map { it.findViewById<TextView>(R.id.fvItem_name).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.data_premiumStripe).visibility })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.data_premiumIcon).visibility })
        // The tag reflects the saved favourite id "2", which is the second row.
        assertEquals(listOf("Not favourite", "Favourite", "Not favourite"), rows.map { it.findViewById<View>(R.id.fvItem_favoriteIcon).tag })

        // The tap goes on the thumbnail, not the whole row, and row 1 is the item with id 2.
        rows[1].findViewById<View>(R.id.fvItem_thumbnail).performClick()
        screen.idle()
        assertEquals(R.id.detailsFragment, screen.nav.currentDestination!!.id)
        assertEquals(2L, (screen.viewModel.events.value as Data).id)
    }

    @Test
    fun paidUserSeesNoPremiumMarks() {
        val screen = Screen()
        // Set after Screen's init, which reset billingState to NOT, so the fragment sees YES when
        // shown. Three rows, since item 3 is dropped.
        AdsRegistry.billingState.value = CheckState.YES
        assertEquals(List(3) { View.GONE }, open(screen).map { it.findViewById<View>(R.id.data_premiumStripe).visibility })
    }
}
