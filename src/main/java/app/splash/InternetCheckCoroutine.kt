/*
 * Checks connectivity and either starts the app status check or shows the offline state. Online,
 * it shows the loading widgets, observes the shared ads check state through kind 2 of
 * SplashCallback, and asks the view model to check app status with callbacks that show the error
 * message, restore the loading view or show a dialog. Offline, it stops both jobs and shows a
 * toast plus the update button.
 */
package app.splash

import android.view.View
import android.widget.Toast
import app.billing.AdsRegistry
import com.almevio.astute.R
import com.almevio.astute.fragment.SplashFragment

/**
 * This runs every time the view reaches STARTED, so the status check runs again on each restart
 * and the observer registered on an earlier start is replaced.
 */
internal suspend fun SplashFragment.internetCheckCoroutine() {
    val connected = this.internetChecker.isNetworkAvailable(this.requireContext())

    if (connected) {
        this.binding?.let { binding ->
            binding.progressing.setVisibility(View.VISIBLE)
            binding.loadingTitle.setVisibility(View.VISIBLE)
            binding.update.setVisibility(View.GONE)

            AdsRegistry.checkState.removeObservers(this.viewLifecycleOwner)
            AdsRegistry.checkState.observe(
                this.viewLifecycleOwner,
                ObserverAdapter(1, SplashCallback(this, 2))
            )
        }

        // Runs even when binding is null; only the view setup above is skipped.
        this.viewModel.checkAppStatus(
            SplashCallback(this, 3),
            FragmentLazyProvider(this, 3),
            StatusCallback(1),
            SplashCallback(this, 4)
        )
        return
    }

    val binding = this.binding
    if (binding != null) {
        this.textCycleJob.cancel()
        this.loadingJob?.cancel()
        binding.progressing.setVisibility(View.GONE)
        binding.loadingTitle.setVisibility(View.GONE)
        Toast.makeText(
            this.requireContext(),
            this.getString(R.string.internet),
            Toast.LENGTH_SHORT
        ).show()
        binding.update.setVisibility(View.VISIBLE)
    }
}
