package mraid

import android.content.Context
import android.view.View
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2

/** What an MRAID task needs: the context, the web view's bridge and the web view. */
class MraidArgs(val context: Context, val bridge: c_2?, val view: View)
