/*
 * Fills the progress bar, waits for readiness, then shows the splash ad while the fragment is
 * visible.
 */
package app.splash

import app.ads.AdsHelper
import com.almevio.astute.application.RobloxApplication
import com.almevio.astute.fragment.SplashFragment
import kotlinx.coroutines.delay

internal suspend fun SplashFragment.progressCoroutine() {
    var tick = 0
    var continueLoop = true

    // At most 30 ticks of 500 ms: ticks 1 to 20 raise the bar from 5 to 100, and ticks 21 to 30
    // stop as soon as readiness is reported, capping the wait near 15 seconds.
    while (continueLoop && tick < 30) {
        tick++

        if (tick > 20 && RobloxApplication.readyChecker?.isReady() == true) {
            continueLoop = false
        }

        if (continueLoop) {
            delay(500L)

            if (tick <= 20) {
                this.binding!!.progressing.setProgress(tick * 5)
            }
        }
    }

    if (this.isVisible()) {
        if (this.loadingJob?.isActive == true) {
            this.loadingJob?.cancel()
        }

        this.binding!!.progressing.setProgress(100)

        val activity = this.requireActivity()

        AdsHelper.showAd(
            "splash_ad", activity,
            SplashCallback(this, 0)
        )
    }
}
