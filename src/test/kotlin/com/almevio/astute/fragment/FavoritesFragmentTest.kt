/*
 * Tests the favourites list: it shows the view model's items whose ids are saved in the activity
 * preferences, in list order, and a tap opens details with the chosen item. With nothing saved,
 * the empty-state views are shown instead.
 */
package com.almevio.astute.fragment

import android.view.View
import android.widget.TextView
import com.almevio.astute.R
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.data.content.Data
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RobloxApplication::class)
class FavoritesFragmentTest {
    /**
     * The list is set before the fragment is shown, so its first layout already has all three
     * items.
     */
    private fun open(screen: Screen): FavoritesFragment {
        screen.viewModel.purchaseList.value = arrayListOf(item(1, "One"), item(2, "Two"), item(3, "Three"))
        return screen.show(FavoritesFragment())
    }

    @Test
    fun savedItemsInListOrderOpenDetails() {
        val screen = Screen(R.id.favoritesFragment)
        // Saved as "3" then "1", yet rows come out in purchaseList order, so saved order has no
        // effect.
        screen.saveFavorites("3", "1")
        val rows = screen.rows(open(screen), R.id.favorites_list)
        assertEquals(listOf("One", "Three"), rows.map { it.findViewById<TextView>(R.id.item_name).text.toString() })

        // rows[1] is "Three", so the events value must hold id 3 after the click.
        rows[1].performClick()
        screen.idle()
        assertEquals(R.id.detailsFragment, screen.nav.currentDestination!!.id)
        assertEquals(3L, (screen.viewModel.events.value as Data).id)
    }

    @Test
    fun noneSavedShowsEmptyState() {
        val screen = Screen(R.id.favoritesFragment)
        val view = open(screen).requireView()
        for (id in listOf(R.id.favorites_empty_image, R.id.favorites_empty_title, R.id.favorites_empty_text))
            assertEquals(View.VISIBLE, view.findViewById<View>(id).visibility)
    }
}
