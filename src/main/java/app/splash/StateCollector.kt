/*
 * Collects flow values for one of two jobs picked by kind. Kind 0 takes the splash fragment's
 * connection state and, on the first state that is not NOT_CHECKED, marks the view injected,
 * clears the splash-active flag and leaves the splash screen for the main or billing screen based
 * on the ads check state. Other kinds unwrap a result, rethrowing its failure or forwarding its
 * value to the collector held as target.
 */
package app.splash

import X.I_2
import X.J_2
import X.b_2
import X.j_2
import X.k_2
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.billing.AdsRegistry
import app.billing.CheckState
import ads.AdFlags
import com.almevio.astute.R
import com.almevio.astute.fragment.SplashFragment
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val target: Any,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        when (kind) {

            0 -> {

                val state = value as CheckState

                when (state) {

                    CheckState.NOT_CHECKED -> {}

                    else -> {

                        // viewInjected makes navigation run once; every later state is ignored.
                        if ((target as SplashFragment).viewInjected)
                            return

                        target.viewInjected = true

                        AdFlags.splashActive = false

                        val rootView1 = target.binding!!.root

                        // Reads as (not NOT and not LOADING_ERROR) or bypassCheck: LOADING_ERROR
                        // with bypass false goes to billing, and with bypass true goes to main.
                        // bypassCheck must be non-null when reached.
                        if (AdsRegistry.checkState.value != CheckState.NOT &&
                            AdsRegistry.checkState.value != CheckState.LOADING_ERROR ||
                            AdsRegistry.bypassCheck.value!!) {

                            val opts1 =
                                NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()

                            val args = Bundle()

                            val rootController =
                                Navigation.findNavController(rootView1)

                            rootController.navigate(
                                R.id.action_splashFragment_to_mainFragment,
                                args,
                                opts1
                            )

                        } else {

                            val opts2 =
                                NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()

                            val rootController =
                                Navigation.findNavController(rootView1)

                            val args = Bundle()
                            // The billing screen gets type=true in its arguments.
                            args.putBoolean("type", true)

                            rootController.navigate(
                                R.id.action_splashFragment_to_billingFragment,
                                args,
                                opts2
                            )
                        }
                    }
                }
            }

            else -> {
                // Unwraps a stored read state and forwards its value downstream
                val result = value as I_2
                // Two wrapper kinds rethrow their stored exception, ending collection; the last
                // one raises IllegalStateException.
                when (result) {
                    is k_2 -> throw result.a
                    is j_2 -> throw result.a
                    is b_2 -> (target as FlowCollector<Any?>).emit(result.a)
                    is J_2 -> error(
                        "This is a bug in DataStore. Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
        }
    }
}
