package app.util

import ads.AdsHelper
import app.splash.HomeBooleanAction
import com.almevio.astute.data.content.Data
import com.almevio.astute.fragment.HomeFragment

/** Opens an item's details from the home list: the item becomes the chosen one, then (after the ad) details open. */
class Preferences(private val fragment: HomeFragment, private val kind: Int) : (Data) -> Unit {
    override fun invoke(item: Data) {
        fragment.viewModel.events.i(item)
        AdsHelper.execute(fragment.requireActivity(), HomeBooleanAction(fragment, kind)::invoke)
    }
}
