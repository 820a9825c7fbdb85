package dialogs

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.splash.BillingClickListener
import com.almevio.astute.R
import com.almevio.astute.viewModel.MainViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.velvovik.adapters.exchange.rendering.mraid.methods.AdCallbacks
import com.velvovik.adapters.exchange.rendering.mraid.methods.b_2
import kotlin.jvm.internal.Ref

/** The rate card: the rating bar sets the stars, and its button (BillingClickListener kind 1) rates the app in the store. */
class CardDialog : DialogFragment() {
    val viewModelLazy = activityViewModels<MainViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val card = inflater.inflate(R.layout.dialog_rate, container, false) as CardView
        val button = card.findViewById<MaterialButton>(R.id.rate_button)
        val ratingBar = card.findViewById<RatingBar>(R.id.rate_bar)
        val binding = AdCallbacks(card, button, card.findViewById<MaterialTextView>(R.id.rate_title), ratingBar,
            card.findViewById<MaterialTextView>(R.id.rate_text))
        val stars = Ref.IntRef()
        ratingBar.setOnRatingBarChangeListener { _, rating, _ -> stars.element = rating.toInt() }
        button.setOnClickListener(BillingClickListener(1, stars, this, b_2(binding.target)))
        return card
    }

    /** Opens the app's store page; without a store app this throws ActivityNotFoundException. */
    fun performAction(activity: Activity, root: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }

    companion object {
        /** Whether the card was shown since the app started. */
        var shown = false

        /** Shows the card over [fragment] once per start of the app, unless its button was used (DISMISS_TAG). */
        fun showOnce(fragment: Fragment, preferences: SharedPreferences) {
            if (shown || preferences.getBoolean("DISMISS_TAG", false)) return
            shown = true
            CardDialog().show(fragment.childFragmentManager, "rate")
        }
    }
}
