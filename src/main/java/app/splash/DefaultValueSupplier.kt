/*
 * Returns one of several values chosen by the integer id given at construction: a GamePassAdapter,
 * Unit, the shared FirebaseAnalytics instance, the default config from the ConfigComponent, or the
 * current time for any other id.
 */
package app.splash

import app.ui.list.GamePassAdapter
import app.ui.list.ItemDiffCallback
import callback.Callback0
import com.google.firebase.analytics.FirebaseAnalytics
import core.AppRuntime
import remote.ConfigComponent
import tracking.AnalyticsHolder

class DefaultValueSupplier(
    private val id: Int
) : Callback0 {

    override operator fun invoke(): Any {
        return when (id) {
            0 -> {
                GamePassAdapter(
                    ItemDiffCallback(
                        2
                    )
                )
            }
            1 -> {
                Unit
            }
            2 -> {
                // Creates the shared analytics instance only once, guarded by the holder's lock
                if (AnalyticsHolder.analytics == null) {
                    // Double-checked locking: the second null test inside the lock stops two
                    // threads that both saw null from each creating an instance.
                    synchronized(AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            val app = AppRuntime.instance()
                            app.ensureActive()
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.context)
                        }
                    }
                }
                // The outer check found a stored value, or the locked block has just assigned one.
                AnalyticsHolder.analytics!!
            }

            3 -> {
                val app = AppRuntime.instance()
                app.ensureActive()
                (app.components.get(ConfigComponent::class.java) as ConfigComponent).defaultConfig()
            }

            else -> System.currentTimeMillis()
        }
    }
}
