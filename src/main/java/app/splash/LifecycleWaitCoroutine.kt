/*
 * Runs the connectivity check each time the lifecycle reaches STARTED and cancels it when it falls
 * below.
 */
package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.almevio.astute.fragment.SplashFragment

internal suspend fun SplashFragment.lifecycleWaitCoroutine() {
    this.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        internetCheckCoroutine()
    }
}
