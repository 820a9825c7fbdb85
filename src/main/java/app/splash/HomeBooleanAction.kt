/*
 * Opens the details screen from home when a Boolean callback fires. Both id branches navigate the
 * same way, and the Boolean argument is never read.
 */
package app.splash

import androidx.navigation.fragment.NavHostFragment
import callback.Callback1
import com.almevio.astute.R
import com.almevio.astute.fragment.HomeFragment

class HomeBooleanAction(
    private val fragment: HomeFragment,
    private val id: Int
) : Callback1<Boolean> {

    override fun invoke(b: Boolean) {
        when (id) {
            0 -> {
                // With null arguments and options, the details screen opens with its defaults.
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_global_detailsFragment, null, null)
            }
            else -> {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_global_detailsFragment, null, null)
            }
        }
    }
}
