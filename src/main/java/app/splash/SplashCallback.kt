/*
 * Handles one-argument callbacks of the splash flow, picking behavior by kind and casting the
 * argument to match. Kinds 0 and 1 follow ad results and start collecting connection state, with
 * kind 0 first trying a fallback ad when nothing was shown; kind 2 copies ads check states into
 * connectionState; kinds 3 and 4 stop the loading jobs and show an error message or a dialog.
 */
package app.splash

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.AdsHelper
import app.billing.CheckState
import com.almevio.astute.R
import com.almevio.astute.fragment.SplashFragment
import com.inmobi.media.pe
import kotlinx.coroutines.launch

class SplashCallback(private val fragment: SplashFragment, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val shown = p1 as Boolean
                if (shown) {
                    // Launched on the view lifecycle scope, so collection is cancelled when the
                    // view is destroyed.
                    this.fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.observeFlowCoroutine()
                    }
                } else {
                    val activity = this.fragment.requireActivity()
                    // The fallback's result goes to kind 1, which starts collection whether or not
                    // that ad was shown.
                    AdsHelper.showFallbackAd(
                        "splash_ad", activity,
                        SplashCallback(this.fragment, 1)
                    )
                }
                return Unit
            }
            1 -> {
                p1 as Boolean
                this.fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.observeFlowCoroutine()
                }
                return Unit
            }
            2 -> {
                val connectionState = p1 as CheckState
                // NOT_CHECKED is dropped; any other state is written to connectionState, which
                // observeFlowCoroutine collects to navigate.
                if (connectionState == CheckState.NOT_CHECKED) {
                    return Unit
                }
                if (connectionState == CheckState.YES) {
                    this.fragment.connectionState.value = CheckState.YES
                    return Unit
                }
                this.fragment.connectionState.value = connectionState
                return Unit
            }
            3 -> {
                // Only the argument's type is checked; the text itself is not shown.
                p1 as String
                val binding = this.fragment.binding
                if (binding != null) {
                    binding.loadingTitle.setVisibility(View.GONE)
                    binding.progressing.setVisibility(View.GONE)
                    binding.update.setVisibility(View.VISIBLE)
                    // Stops the progress and the loading text cycle so neither can leave the update screen.
                    this.fragment.textCycleJob.cancel()
                    this.fragment.loadingJob?.cancel()
                    val layoutInflater = this.fragment.layoutInflater
                    com.android.billingclient.api.Messages.show(
                        R.string.errorWrongUrl,
                        binding.root,
                        this.fragment.resources,
                        layoutInflater
                    )
                }
                return Unit
            }
            else -> {
                // The message is passed with the fragment to the OK button's listener; the dialog
                // itself carries only a title.
                val message = p1 as String
                this.fragment.textCycleJob.cancel()
                this.fragment.loadingJob?.cancel()
                val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this.fragment.requireContext())
                dialogBuilder.setTitle(this.fragment.getString(R.string.dialog_title))
                    .setPositiveButton(
                        this.fragment.resources.getString(R.string.ok),
                        pe(message, this.fragment)
                    )
                    .create()
                    .show()
                return Unit
            }
        }
    }
}
