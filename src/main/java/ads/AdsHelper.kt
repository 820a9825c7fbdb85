package ads

import android.app.Activity

/** Ads: no ad SDK runs in this build, so every ad is reported as not shown (false) and the caller goes on. */
object AdsHelper {
    fun showAd(placement: String, activity: Activity, callback: (Boolean) -> Any?) = callback(false)

    fun showFallbackAd(placement: String, activity: Activity, callback: (Boolean) -> Any?) = callback(false)

    fun showPlacement(placement: String, activity: Activity, callback: (Boolean) -> Any?) = callback(false)

    fun showPrompt(activity: Activity, callback: (Boolean) -> Any?) = callback(false)

    fun execute(activity: Activity, callback: (Boolean) -> Any?) = callback(false)
}
