/*
 * Runs one of six unrelated no-argument actions picked by kind, casting the stored target to the
 * type that action needs, so a target that doesn't match its kind throws ClassCastException when
 * invoked. Some branches build or read a value; others only have side effects and return Unit or
 * null.
 */
package app.splash

import android.view.View
import androidx.activity.ComponentActivity
import app.ui.list.ItemAdapter
import com.almevio.astute.fragment.BillingFragment
import com.almevio.astute.fragment.MoreGamesFragment
import com.almevio.astute.fragment.SplashFragment
import com.chartboost.sdk.impl.i7_2
import kotlin.jvm.internal.Ref

class FragmentLazyProvider(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                val fragment = this.target as BillingFragment
                val state: BillingState = fragment.billingState
                state.data
            }
            1 -> {
                val flag = this.target as Ref.BooleanRef
                // Marks the shared BooleanRef so the code holding the same reference sees true
                // after this runs.
                flag.element = true
                Unit
            }
            2 -> {
                val fragment = this.target as MoreGamesFragment
                val context = fragment.requireContext()
                val layoutInflater = fragment.layoutInflater
                ItemAdapter(context, layoutInflater)
            }
            3 -> {
                val fragment = this.target as SplashFragment
                val binding = fragment.binding
                // Shows the loading state; nothing changes when binding is null.
                if (binding != null) {
                    binding.loadingTitle.setVisibility(View.VISIBLE)
                    binding.progressing.setVisibility(View.VISIBLE)
                    binding.update.setVisibility(View.GONE)
                }
                Unit
            }
            4 -> {
                val provider = this.target as i7_2
                provider.b()
            }
            else -> {
                val activity = this.target as ComponentActivity
                activity.reportFullyDrawn()
                // Returns null, not Unit, after signalling that the activity is fully drawn.
                null
            }
        }
    }
}
