/*
 * Collects the fragment's connection state into the navigation collector until cancelled.
 */
package app.splash

import com.almevio.astute.fragment.SplashFragment

internal suspend fun SplashFragment.observeFlowCoroutine() {
    this.connectionState.collect(StateCollector(this, 0))
}
