/*
 * Returns, by kind, the hosting activity's ViewModel store, default creation extras or default
 * factory, letting a fragment obtain activity-scoped ViewModels lazily.
 */
package app.splash

import com.almevio.astute.fragment.SplashFragment
import kotlin.jvm.internal.Lambda

class ActivityStoreProvider(private val fragment: SplashFragment, private val kind: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
       return when (this.kind) {
            0 -> {
                this.fragment.requireActivity().viewModelStore
            }
            1 -> {
                this.fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                // Every kind other than 0 or 1 lands here.
                this.fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }

}
