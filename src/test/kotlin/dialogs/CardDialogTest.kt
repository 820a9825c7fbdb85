/*
 * Robolectric tests of the home screen's rate card, driven through the helpers home() and rate().
 * The card appears once per reset of CardDialog.shown, and not at all once DISMISS_TAG is stored.
 * Four stars open the store listing, thank the user, store the tag and remove the card. Two stars
 * only thank the user and store the tag. When no app can open the store link, a message shows, the
 * tag stays unset and the card remains added.
 */
package dialogs

import android.view.View
import android.widget.RatingBar
import com.almevio.astute.R
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.fragment.HomeFragment
import com.almevio.astute.fragment.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = RobloxApplication::class)
class CardDialogTest {
    private val screen = Screen()

    /** Opens the home screen and returns the rate card it shows, if any. */
    private fun home(): CardDialog? {
        val home = screen.show(HomeFragment())
        // Runs the pending child transactions so the card added by the home fragment can be found
        // by its "rate" tag.
        home.childFragmentManager.executePendingTransactions()
        return home.childFragmentManager.findFragmentByTag("rate") as CardDialog?
    }

    /** Gives the card shown on home [stars] and taps its button. */
    private fun rate(stars: Int): CardDialog {
        // Resetting the flag is needed because a second home() call shows no card while it stays
        // set.
        CardDialog.shown = false
        val card = home()!!
        card.requireView().findViewById<RatingBar>(R.id.rate_bar).rating = stars.toFloat()
        card.requireView().findViewById<View>(R.id.rate_button).performClick()
        screen.idle()
        return card
    }

    private fun dismissTag() = screen.viewModel.preferences.getBoolean("DISMISS_TAG", false)

    @Test
    fun homeShowsTheCardOncePerStartAndNotOnceRated() {
        CardDialog.shown = false
        assertNotNull(home())
        assertNull(home())
        CardDialog.shown = false
        screen.viewModel.preferences.edit().putBoolean("DISMISS_TAG", true).commit()
        assertNull(home())
    }

    @Test
    fun fourStarsOpenTheStoreThankStoreTheTagAndDismiss() {
        val card = rate(4)
        assertEquals("market://details?id=" + screen.activity.packageName, shadowOf(screen.activity).nextStartedActivity.data.toString())
        assertEquals("Thank you for rating!", ShadowToast.getTextOfLatestToast())
        assertTrue(dismissTag())
        assertFalse(card.isAdded)
    }

    @Test
    fun twoStarsOnlyThank() {
        rate(2)
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        assertEquals("Thank you for rating!", ShadowToast.getTextOfLatestToast())
        assertTrue(dismissTag())
    }

    @Test
    fun noStoreAppShowsTheMessageAndStays() {
        // Makes Robolectric throw ActivityNotFoundException when no activity resolves the store
        // intent.
        shadowOf(screen.activity.application).checkActivities(true)
        val card = rate(5)
        assertEquals("No app found to open this", ShadowToast.getTextOfLatestToast())
        assertFalse(dismissTag())
        assertTrue(card.isAdded)
    }
}
