package dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.almevio.astute.viewModel.MainViewModel

/** The rate card: its button (BillingClickListener kind 1) rates the app in the store. */
class CardDialog : DialogFragment() {
    val viewModelLazy = activityViewModels<MainViewModel>()

    /** Opens the app's store page; without a store app this throws ActivityNotFoundException. */
    fun performAction(activity: Activity, root: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
