/*
 * Runs a details-screen action, chosen by id, when a Boolean callback fires; no branch reads the
 * Boolean argument. Ids 0, 2 and any other unmatched id call the fragment's install check. Id 1
 * either shows a billing-unavailable message or opens the free-subscription screen, and id 3
 * toggles the item in the stored favorites.
 */
package app.splash

import androidx.navigation.Navigation
import app.billing.AdsRegistry
import android.content.SharedPreferences
import android.os.Bundle
import callback.Callback1
import com.almevio.astute.R
import com.almevio.astute.data.content.Data
import com.almevio.astute.fragment.DetailsFragment
import common.FavoriteAction
import java.util.LinkedHashSet

class DetailsBooleanAction(
    private val fragment: DetailsFragment,
    private val id: Int
) : Callback1<Boolean> {

    override fun invoke(b: Boolean) {
        when (id) {
            0 -> {
                fragment.checkRobloxInstalled()
            }
            1 -> {
                // The message is shown instead of navigating when no ad provider is registered or
                // when its lookup for this context returns null.
                if (AdsRegistry.adProvider
                        ?.find(fragment.requireContext()) == null
                ) {
                    com.android.billingclient.api.Messages.show(
                        R.string.unlocker_billing_not_available,
                        fragment.binding!!.root, fragment.resources, fragment.layoutInflater
                    )
                } else {
                    val bundle = Bundle()
                    // The destination receives "type" set to false as its only argument.
                    bundle.putBoolean("type", false)
                    val controller = Navigation.findNavController(
                        fragment.requireView()
                    )
                    controller.navigate(R.id.action_global_freeSubscriptionFragment, bundle, null)
                }
            }
            2 -> {
                fragment.checkRobloxInstalled()
            }
            3 -> {
                // Adds the item to the saved favorites, or removes it when it is already there
                val preferences = fragment.preferences
                    as SharedPreferences
                // Falls back to an empty set when nothing is stored. Ids are kept as strings, so
                // item 42 is looked up as "42".
                val favoriteSet =
                    preferences
                        .getStringSet("favorites", LinkedHashSet<String>())!!
                val id = fragment.data!!.id
                if (!favoriteSet.contains(id.toString())) {
                    // The item is not yet a favorite, so the button switches to the remove label
                    // and full heart, and ADD is passed along with the current set.
                    fragment.updateFavoriteButton(
                        fragment.requireContext(),
                        fragment.binding!!
                            .favoriteButton,
                        R.string.remove_favorite,
                        R.drawable.heart_full,
                        favoriteSet,
                        FavoriteAction.ADD,
                        fragment.data as Data
                    )
                } else {
                    // The item is already present, so the button goes back to the add label and
                    // empty heart, and DROP is passed.
                    fragment.updateFavoriteButton(
                        fragment.requireContext(),
                        fragment.binding!!
                            .favoriteButton,
                        R.string.add_favorite,
                        R.drawable.heart,
                        favoriteSet,
                        FavoriteAction.DROP,
                        fragment.data as Data
                    )
                }
            }
            else -> {
                fragment.checkRobloxInstalled()
            }
        }
    }
}
