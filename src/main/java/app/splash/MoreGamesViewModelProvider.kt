/*
 * Maps the id to the hosting activity's view-model store (0), creation extras (1) or provider
 * factory (any other). More-games view models built from these therefore live as long as the
 * activity.
 */
package app.splash

import callback.Callback0
import com.almevio.astute.fragment.MoreGamesFragment

class MoreGamesViewModelProvider(
    private val fragment: MoreGamesFragment,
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
