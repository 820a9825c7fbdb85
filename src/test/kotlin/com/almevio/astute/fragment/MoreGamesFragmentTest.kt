/*
 * Tests the more-games list on a Screen started at moreGamesFragment. Both a row tap and a price
 * tap raise a confirm dialog. Confirming opens the item's url in an ACTION_VIEW activity, or shows
 * errorWrongUrl when the url is empty or no activity can take it.
 */
package com.almevio.astute.fragment

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.almevio.astute.R
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.data.ads.Item
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(application = RobloxApplication::class)
class MoreGamesFragmentTest {
    private val screen = Screen(R.id.moreGamesFragment)

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.idle()
    }

    @Test
    fun rowAndPriceAskThenOpenTheUrlOrTellItIsWrong() {
        // The second item's url is empty, which drives the error case.
        screen.viewModel.gamesList.value = arrayListOf(Item("Game", "", "https://example.com/game"), Item("No url", "", ""))
        val rows = screen.rows(screen.show(MoreGamesFragment()), R.id.more_games_list)
        assertEquals(listOf("Game", "No url"), rows.map { it.findViewById<TextView>(R.id.item_name).text.toString() })

        rows[0].performClick()
        confirm()
        val opened = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/game", opened.dataString)

        rows[1].findViewById<TextView>(R.id.item_price).performClick()
        confirm()
        assertEquals(screen.activity.getString(R.string.errorWrongUrl), ShadowToast.getTextOfLatestToast())

        // Makes startActivity fail when nothing resolves the intent, so even the good url now ends
        // in the error toast.
        shadowOf(screen.activity.application).checkActivities(true)
        rows[0].findViewById<TextView>(R.id.item_price).performClick()
        // The earlier toast had the same text, so it is cleared first to prove a new toast was
        // shown.
        ShadowToast.reset()
        confirm()
        assertEquals(screen.activity.getString(R.string.errorWrongUrl), ShadowToast.getTextOfLatestToast())
    }
}
