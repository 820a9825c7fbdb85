/*
 * Acts on a Boolean result passed in as Any?, with kind choosing between two screens. Kind 0 uses
 * a shared boolean flag and a details fragment: true continues only when the flag is set, and
 * false shows an ad prompt. Any other kind uses the call only as a trigger to hand the data item
 * to the favorites view model and navigate to the details screen.
 */
package app.splash

import ads.AdsHelper
import androidx.navigation.fragment.NavHostFragment
import com.almevio.astute.R
import com.almevio.astute.data.content.Data
import com.almevio.astute.fragment.DetailsFragment
import com.almevio.astute.fragment.FavoritesFragment
import kotlin.jvm.internal.Ref

/**
 * Callbacks taking a Boolean result; [kind] selects the screen they act on.
 */
class BooleanCallback(
    private val kind: Int,
    private val owner: Any,
    private val data: Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The cast runs for both kinds and throws if the value is null or not a Boolean, even
        // though the second kind ignores it.
        val flag = value as Boolean
        when (kind) {
            0 -> {
                val pending = owner as Ref.BooleanRef
                val fragment = data as DetailsFragment
                if (flag) {
                    if (pending.element) {
                        fragment.continueAfterCheck()
                    }
                } else {
                    AdsHelper.showPrompt(fragment.requireActivity(), ContextualCallback(fragment, 2))
                }
                return Unit
            }
            else -> {
                val fragment = owner as FavoritesFragment
                val item = data as Data?
                fragment.viewModel.events.i(item)
                // The item, which may be null, is handed to the view model before navigating, and
                // no arguments bundle is passed.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_global_detailsFragment, null, null)
                return Unit
            }
        }
    }
}
