// Stand-in for the ad SDK's MRAID bridge of a web view.
package com.velvovik.adapters.exchange.rendering.views.webview.mraid

open class c_2
