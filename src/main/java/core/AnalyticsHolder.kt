/*
 * Holds Firebase analytics, which is built only on the first read of the lazy.
 */
package core

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    val analytics = lazy { FirebaseAnalytics() }
}
