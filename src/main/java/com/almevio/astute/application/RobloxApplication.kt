package com.almevio.astute.application

import android.app.Activity
import android.app.Application
import app.billing.BillingManager
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RobloxApplication : Hilt_RobloxApplication() {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(BillingManager)
    }

    /** The ad SDK's banner manager. */
    interface AdManager

    /** The ad SDK's consent flow. */
    interface ConsentManager {
        fun needsConsent(): Boolean
        fun requestConsent(activity: Activity, callback: Any)
    }

    /** Whether the ad SDK has finished starting. */
    fun interface ReadyChecker {
        fun isReady(): Boolean
    }

    companion object {
        /** No ad SDK runs here: no banner manager and no consent to ask; ready from the start. */
        var adManager: AdManager? = null
        var consentManager: ConsentManager? = null
        var readyChecker: ReadyChecker? = ReadyChecker { true }
    }
}
