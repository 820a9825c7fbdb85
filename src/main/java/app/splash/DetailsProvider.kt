/*
 * Produces one value or performs one action of the details fragment per call, chosen by kind. It
 * can return the activity's private preferences, open the item's link, open a fixed store page,
 * create a new BadgeAdapter, or return the current item from the view model's events. Both link
 * cases build a browsable VIEW intent and start it through IntentLauncher. When no app can handle
 * the intent, they show the wrong-URL message on the fragment's root view.
 */
package app.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.ui.list.BadgeAdapter
import com.almevio.astute.R
import com.android.billingclient.api.Messages
import com.almevio.astute.data.content.Data
import com.almevio.astute.fragment.DetailsFragment
import compat.IntentLauncher

/**
 * Values and actions of the details screen; [kind] selects which one is produced.
 */
class DetailsProvider(
    private val fragment: DetailsFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Mode 0 is Context.MODE_PRIVATE, so these preferences belong to this activity and app
        // alone.
        0 -> fragment.requireActivity().getPreferences(0)
        1 -> {
            // A null item or an empty url skips the intent and shows the same wrong-URL message as
            // a failed launch.
            if (fragment.data != null && fragment.data!!.url.length > 0) {
                try {
                    val intent = Intent()
                    intent.setAction("android.intent.action.VIEW")
                    intent.addCategory("android.intent.category.BROWSABLE")
                    intent.setData(Uri.parse(fragment.data!!.url))
                    IntentLauncher.startActivity(fragment.requireContext(), intent, null)
                } catch (e: ActivityNotFoundException) {
                    // binding!! throws NullPointerException if the fragment's binding is null when
                    // the launch fails.
                    Messages.show(
                        R.string.errorWrongUrl,
                        fragment.binding!!.root,
                        fragment.resources,
                        fragment.layoutInflater
                    )
                }
            } else {
                Messages.show(
                    R.string.errorWrongUrl,
                    fragment.binding!!.root,
                    fragment.resources,
                    fragment.layoutInflater
                )
            }
            // The action kinds return Unit, so one invoke can serve both actions and
            // value-producing kinds.
            Unit
        }
        2 -> {
            try {
                val intent = Intent()
                intent.setAction("android.intent.action.VIEW")
                intent.addCategory("android.intent.category.BROWSABLE")
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.roblox.client"))
                IntentLauncher.startActivity(fragment.requireContext(), intent, null)
            } catch (e: ActivityNotFoundException) {
                Messages.show(
                    R.string.errorWrongUrl,
                    fragment.binding!!.root,
                    fragment.resources,
                    fragment.layoutInflater
                )
            }
            Unit
        }
        // A new adapter is created on every call, and any kind above 3 returns the view model's
        // current events value cast to Data?.
        3 -> BadgeAdapter(fragment.requireContext())
        else -> fragment.viewModel.events.d() as Data?
    }
}
