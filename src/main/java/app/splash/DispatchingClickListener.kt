/*
 * Routes one click to one of nineteen behaviours keyed by the action code and casts target to the
 * type that case expects. Most cases pass the target, and often the clicked view, to a method or
 * static helper. The rest change state directly: they show a popup, build an overflow menu, toggle
 * visibility, switch between two modes, clear text, show or hide a password, or set a settings
 * flag. No state is shared between cases, so each code depends only on the target passed in.
 */
package app.splash

import actions.MenuHandler
import actions.MenuItemClick
import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.i1_2
import com.android.billingclient.api.Messages
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.almevio.astute.fragment.BillingFragment
import com.almevio.astute.fragment.SplashFragment
import com.chartboost.sdk.impl.o5
import com.inmobi.media.O6_2
import com.inmobi.media.k2_2
import com.inmobi.media.o8_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import core.AdContext
import items.AdMenuItem
import menu.MenuModel
import mraid.MraidArgs
import popup.AdRequestHolder
import render.RenderContext
import settings.SettingsHost
import settings.SettingsState
import sheet.SheetHost

/**
 * Click listener whose behaviour is selected by [action]; [target] is the object the click acts on.
 */
class DispatchingClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    /**
     * A target of the wrong type for its case throws ClassCastException, and any unlisted code
     * falls through to the settings case.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as BillingFragment).navigateOrPop()
            1 -> (target as SplashFragment).startTextCycle()
            2 -> {
                val host = target as SheetHost
                val item = host.boundItem
                if (item != null) {
                    androidx.appcompat.app.a_2.l0(host, item)
                }
                val popup = host.popup
                val listView = popup.listView
                // When the popup has a list view, its selection is reset to just after the header
                // before the popup is shown.
                if (listView != null) {
                    listView.setSelectionAfterHeaderView()
                }
                popup.show()
            }
            3 -> {
                // Builds the overflow menu from the delegate's items and shows it at the clicked view.
                val source = target as AdRequestHolder
                // A new popup is built on every click and anchored to the clicked view, so items
                // do not pile up across clicks.
                val popupMenu = AdRequestHolder(view.context, view)
                // A null delegate still shows the popup, just with no items.
                val delegate = source.delegate as com.velvovik.adapters.exchange.rendering.sdk.b_2?
                if (delegate != null) {
                    val adContext = delegate.c as AdContext
                    val host = adContext.host
                    val menu = popupMenu.menu as MenuModel
                    for (item in delegate.d as List<AdMenuItem>) {
                        // The size is read before add, so each listener gets its item's zero-based
                        // position, 0 for the first item and 1 for the second.
                        val index = menu.size()
                        val title = item.title
                        val resolver = adContext.resolver
                        // Every item uses group, id and order 0, so the items keep insertion order
                        // and are told apart only by the index given to MenuItemClick.
                        menu.add(0, 0, 0, title.evaluate(resolver) as CharSequence?).setOnMenuItemClickListener(
                            MenuItemClick(host, item, resolver, delegate.f as MenuHandler?, index))
                    }
                }
                popupMenu.show()
            }
            4 -> o5.a(target as o5, view)
            5 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            6 -> {
                val renderer = target as com.velvovik.adapters.exchange.api.rendering.g_2
                renderer.k = 2
                renderer.d()
            }
            7 -> {
                val renderContext = target as RenderContext
                val webView = renderContext.view as com.velvovik.adapters.exchange.rendering.views.webview.h
                val context = webView.context
                val args = MraidArgs(
                    context,
                    renderContext.bridge as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2?,
                    webView
                )
                // With a null context the task is not posted, yet the callback call below still
                // runs with the web view.
                if (context == null) {
                    Messages.info("d", "Context is null")
                } else {
                    // Posting to the main looper defers the task to a later main-thread pass, even
                    // when the click is already on the main thread.
                    Handler(Looper.getMainLooper())
                        .post(com.velvovik.adapters.exchange.rendering.mraid.methods.a_2(args, 0))
                }
                (renderContext.callback as i1_2).b(webView)
            }
            8 -> {
                val label: View = target as TextView
                // Only GONE counts as hidden, so an INVISIBLE label is also set to GONE.
                if (label.visibility == View.GONE) {
                    label.visibility = View.VISIBLE
                } else {
                    label.visibility = View.GONE
                }
            }
            9 -> {
                val toggle = target as com.velvovik.adapters.exchange.rendering.views.c_2
                // Mode 1 switches to 2, and any other mode, not only 2, switches to 1.
                if (toggle.b == 1) {
                    toggle.a(2)
                } else {
                    toggle.a(1)
                }
            }
            10 -> {
                val picker = target as com.google.android.material.datepicker.t_2<*>
                picker.C.setEnabled(picker.d().v())
                picker.A.toggle()
                // p alternates between 1 and 0, and any value other than 1 becomes 1.
                picker.p = if (picker.p == 1) 0 else 1
                picker.h(picker.A)
                picker.g()
            }
            11 -> {
                val endIcon = target as com.google.android.material.textfield.c_2
                val editText = endIcon.i
                // Without an edit text the click does nothing; with one, the text is cleared when
                // present and q() runs either way.
                if (editText != null) {
                    val text = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    endIcon.q()
                }
            }
            12 -> (target as com.google.android.material.textfield.h).u()
            13 -> {
                val toggle = target as com.google.android.material.textfield.r_2
                if (toggle.f != null) {
                    // The cursor position is saved before the swap and restored only when it is 0
                    // or more, since selectionEnd is -1 when there is no selection.
                    val selectionEnd = toggle.f.selectionEnd
                    if (toggle.f != null && toggle.f.transformationMethod is PasswordTransformationMethod) {
                        toggle.f.transformationMethod = null
                    } else {
                        toggle.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        toggle.f.setSelection(selectionEnd)
                    }
                    toggle.q()
                }
            }
            14 -> O6_2.a(target as O6_2, view)
            15 -> k2_2.a(target as k2_2, view)
            16 -> o8_2.a(target as o8_2, view)
            17 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
            else -> {
                val host = target as SettingsHost
                val store = host.store
                // copy(true) produces a new state whose first constructor value is true, with the
                // other fields unchanged, and stores it in place of the old one.
                store.setState((store.state as SettingsState).copy(true))
            }
        }
    }
}
