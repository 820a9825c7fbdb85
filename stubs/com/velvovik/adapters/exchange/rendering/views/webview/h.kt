// Stand-in for the ad SDK's web view; ads show nothing, so it is a plain view.
package com.velvovik.adapters.exchange.rendering.views.webview

import android.content.Context
import android.view.View

open class h(context: Context) : View(context)
