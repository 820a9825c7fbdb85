/*
 * Builds values for the home screen. Id 0 returns the activity's private preferences. Any other id
 * builds a FavoritesAdapter from the fragment's view model, its context, a Preferences handler
 * tagged 1, and the featured value.
 */
package app.splash

import app.ui.list.FavoritesAdapter
import android.content.SharedPreferences
import callback.Callback0
import com.almevio.astute.fragment.HomeFragment
import handlers.Preferences

class HomeSupplier(
    private val fragment: HomeFragment,
    private val id: Int
) : Callback0 {


    override operator fun invoke(): Any {
        when (id) {
            0 -> {
                return fragment.requireActivity().getPreferences(0)
            }
            else -> {
                return FavoritesAdapter(
                    fragment.viewModel,
                    fragment.requireContext(),
                    Preferences(
                        fragment, 1
                    ),

                    fragment.featuredAdapter.value as SharedPreferences
                )
            }
        }
    }
}
