/*
 * Delegates to the lifecycle wait, so it suspends until the lifecycle is destroyed.
 */
package app.splash

import com.almevio.astute.fragment.SplashFragment

internal suspend fun SplashFragment.proceedCoroutine() {
    this.lifecycleWaitCoroutine()
}
