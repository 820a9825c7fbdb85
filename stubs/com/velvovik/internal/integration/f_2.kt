// Stand-ins for the ad SDK's integration page and the holder of its activity.
package com.velvovik.internal.integration

import android.app.Activity

class f_2(@JvmField val activity: Activity)

class IntegrationPageActivity : Activity()
