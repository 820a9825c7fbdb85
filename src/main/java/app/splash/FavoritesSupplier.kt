/*
 * Builds values for the favorites screen. Id 0 returns the activity's private preferences, and any
 * other id builds a DataAdapter over the fragment's view model with a click handler bound to the
 * fragment.
 */
package app.splash

import app.ui.list.DataAdapter
import callback.Callback0
import com.almevio.astute.fragment.FavoritesFragment
import app.util.compat.TaggedHolder

class FavoritesSupplier(
    private val fragment: FavoritesFragment,
    private val id: Int
) : Callback0 {


    override operator fun invoke(): Any {
        when (id) {
            0 -> {
                // Mode 0 is Context.MODE_PRIVATE.
                return fragment.requireActivity().getPreferences(0)
            }
            else -> {
                val mainViewModel = fragment.viewModel
                val clickHandler = TaggedHolder(
                    fragment, 1
                )

                val dataAdapter = DataAdapter(
                    mainViewModel,
                    clickHandler
                )
                return dataAdapter
            }
        }
    }
}
