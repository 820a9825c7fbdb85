// Stand-in for Yandex's integration inspector screen; there is no panel, so its click does nothing.
package com.yandex.mobile.ads.features.debugpanel.ui

import android.view.View

open class IntegrationInspectorActivity {
    companion object {
        @JvmStatic
        fun d(activity: IntegrationInspectorActivity, view: View) {}
    }
}
