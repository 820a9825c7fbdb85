package tracking

import com.google.firebase.analytics.FirebaseAnalytics

/** The shared analytics instance, made once under [lock]. */
object AnalyticsHolder {
    var analytics: FirebaseAnalytics? = null
    val lock = Any()
}
