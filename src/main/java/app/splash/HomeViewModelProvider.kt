/*
 * Gives the home screen the activity's view-model store (id 0), creation extras (id 1) or provider
 * factory (any other id), so its view models are tied to the activity.
 */
package app.splash

import callback.Callback0
import com.almevio.astute.fragment.HomeFragment

class HomeViewModelProvider(
    private val fragment: HomeFragment,
    private val id: Int
) : Callback0 {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }
            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
