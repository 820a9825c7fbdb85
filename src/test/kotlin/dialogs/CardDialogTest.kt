package dialogs

import android.os.Looper
import androidx.cardview.widget.CardView
import app.splash.BillingClickListener
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.fragment.ListsHost
import com.almevio.astute.viewModel.MainViewModel
import com.velvovik.adapters.exchange.rendering.mraid.methods.b_2
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = RobloxApplication::class)
class CardDialogTest {
    private val activity = Robolectric.buildActivity(ListsHost::class.java).setup().get()
    private val dialog = CardDialog()

    private fun rate(stars: Int) {
        dialog.show(activity.supportFragmentManager, "rate")
        shadowOf(Looper.getMainLooper()).idle()
        (dialog.viewModelLazy.value as MainViewModel).preferences.edit().clear().commit()
        val card = CardView(activity)
        BillingClickListener(1, Ref.IntRef().apply { element = stars }, dialog, b_2(card)).onClick(card)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dismissTag() = (dialog.viewModelLazy.value as MainViewModel).preferences.getBoolean("DISMISS_TAG", false)

    @Test
    fun highRatingOpensTheStoreThanksStoresTheTagAndDismisses() {
        rate(4)
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.data.toString())
        assertEquals("Thank you for rating!", ShadowToast.getTextOfLatestToast())
        assertTrue(dismissTag())
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("rate"))
    }

    @Test
    fun ratingOfThreeOnlyThanks() {
        rate(3)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Thank you for rating!", ShadowToast.getTextOfLatestToast())
        assertTrue(dismissTag())
    }

    @Test
    fun noStoreAppShowsTheMessageAndStays() {
        shadowOf(activity.application).checkActivities(true)
        rate(5)
        assertEquals("No app found to open this", ShadowToast.getTextOfLatestToast())
        assertFalse(dismissTag())
        assertTrue(dialog.isAdded)
    }
}
