/*
 * Adapts one object to many unrelated callback interfaces, with the integer `kind` choosing the
 * role and `target` holding the object each call works on. Every callback casts `target` to the
 * type its role needs, so the constructor used and the callbacks later invoked must agree. The
 * role-specific constructors set `kind` and build `target` themselves: a billing list, a tag-state
 * map, a view-model provider, an emoji wrapper or `Resources`. The track-label helpers chain
 * together: `buildLanguageName` calls `buildFlagsLabel` and `joinNonEmpty`, and all three need
 * `Resources` as the target. Ad loading, URL handling and HTTP completion branch on `kind` to pick
 * the target type.
 */
package androidx.appcompat.app

import adcache.AdRegistry
import adcontext.AdLoadContext
import adloading.AdLoadListener
import adloading.AdRequest

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.Z
import androidx.appcompat.widget.a1
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.core.view.MenuHostHelper
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2

import bitmapcache.BitmapCache
import bitmapcache.CachedBitmap
import bitmapcache.WeakBitmapCache

import cachedads.CachedAd

import coil.memory.MemoryCache.Key

import com.almevio.astute.R
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.Messages
import com.applovin.impl.J2_2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.internal.play_billing.zze
import com.inmobi.media.Md

import commands.ViewCommand
import emoji.TextViewEmojiSupport
import expressions.ArgumentSpec
import expressions.Expression
import expressions.ExpressionException
import expressions.ValueType
import http.CallCallback
import http.HttpCall
import http.HttpResponse
import http.HttpStatusException
import http.ResponseFuture
import media.TrackFormat
import mediautil.Platform
import menu.MenuCallback
import menu.MenuModel
import model.ItemSet
import operators.ComparisonOperator
import operators.Greater
import operators.GreaterOrEqual
import operators.Less
import operators.LessOrEqual
import pageraccessibility.PagerAccessibilityHelper
import paging.PageListener
import playback.PlaybackListener
import preparedads.PreparedAd
import profiling.DiagnosticsListener
import results.ResultCallback
import suspending.CallContinuation
import tagging.Tag
import tagstate.TagState
import trackui.TrackLabeler
import urlhandling.UrlHandlingState
import values.ColorValue
import values.DateValue
import values.UrlValue
import viewcompat.libraryField
import viewmodel.NoExtras
import vmprovider.ModelProvider

import java.io.Serializable
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Each interface method reads `target` as one fixed type. Calling a method whose expected type
 * differs from what the constructor stored fails with a cast exception instead of being ignored.
 */
open class K : a1, Z, MenuCallback, ViewCommand, ResultCallback,
    com.velvovik.adapters.exchange.rendering.mraid.handler.a_2,
    com.velvovik.adapters.exchange.rendering.utils.url.b_2, AdViewParentApi, AdLoadListener,
    BitmapCache, PageListener, PlaybackListener, TrackLabeler, CallCallback, DiagnosticsListener {

    /**
     * Used when the caller already has the target object. `kind` then selects the branch taken in
     * `a(url)`, `a()`, `onAdLoaded`, `completeCall` and `failCall`.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves `target` null. Every method that casts `target` fails until a caller assigns it.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Role selector. The values tested or assigned in this class are 4, 6, 8, 10, 14, 15, 17, 22
     * and 25.
     */
    @JvmField
    var kind: Int

    /**
     * Shared state for every role. Its runtime type must match the cast made by whichever method
     * is called.
     */
    @JvmField
    var target: Any? = null

    override fun onCurrentPage(page: Int) {
    }

    /**
     * Targets the item before the one the passed view shows. The smooth move happens only while
     * user input is enabled on the pager (isUserInputEnabled), and true is returned either way.
     */
    override fun scrollToPreviousPage(view: View?): Boolean {
        // The index comes from the view passed in, but the move is applied to the helper's pager.
        // For example, if the passed view shows item 3, the pager is asked to show item 2.
        val next = (view as ViewPager2).currentItem - 1
        val pager = (target as PagerAccessibilityHelper).pager as ViewPager2
        if (pager.isUserInputEnabled) pager.setCurrentItem(next, true)
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val toolbar = target as Toolbar
        return false
    }

    /**
     * `mb` is force-unwrapped on both paths. A null menu passes only when the overflow menu is
     * showing and no menu-builder callback is set.
     */
    override fun notifyMenuPresenters(mb: MenuModel?) {
        val toolbar = target as Toolbar

        // Providers registered in the toolbar's menu host are told to prepare the menu only while
        // the overflow menu is not showing. The toolbar's menu-builder callback is notified
        // whenever it is set.
        if (!toolbar.isOverflowMenuShowing) {
            (toolbar.libraryField("mMenuHostHelper") as MenuHostHelper).onPrepareMenu(mb!!)
        }

        // Both toolbar internals are read by field name. This callback may be absent, in which
        // case it is skipped.
        val inflatedMenuPresenter = toolbar.libraryField("mMenuBuilderCallback") as MenuBuilder.Callback?
        if (inflatedMenuPresenter != null) inflatedMenuPresenter.onMenuModeChange(mb!!)
    }

    override fun onSelectedIndex(index: Int) {
    }

    /**
     * Reports a miss for every key, so callers never get a bitmap back from this cache.
     */
    override fun lookupCache(key: Key): CachedBitmap? {
        return null
    }

    override fun putBitmapInCache(key: Key, bitmap: Bitmap, data: Map<*, *>?) {
        // `allocationByteCount` is the memory backing the bitmap. It can exceed what the current
        // width and height need when the bitmap reuses a larger allocation, and that size is what
        // the weak cache records.
        val size = bitmap.allocationByteCount
        (target as WeakBitmapCache).put(key, bitmap, data, size)
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes missing from the table, such as 9, produce an empty log message, but they are still
     * logged and forwarded.
     */
    override fun onInstallResult(resultCode: Int, diagnostics: Serializable?) {
        val diagnosticMessage: String = when (resultCode) {
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                "RESULT_NOT_WRITABLE"
            }
            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                "RESULT_IO_EXCEPTION"
            }
            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> {
                ""
            }
        }
        // Only codes 6, 7 and 8 are logged as errors, with `diagnostics` attached as the
        // throwable. For these codes `diagnostics` must be a `Throwable` or null, or the cast
        // fails.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", diagnosticMessage, diagnostics as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticMessage)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Reports the billing response code and any extras to the activity's result receiver when one
     * is set, logs unexpected outcomes, and then closes the activity.
     */
    override fun onBillingResult(result: Any?) {
        val activityResult = result as ActivityResult
        val proxyBillingActivityV2 = target as ProxyBillingActivityV2
        val data = activityResult.data

        val billingResult = zze.zzf(data, "ProxyBillingActivityV2")
        val billingResponseCode = billingResult.a
        val resultReceiver = proxyBillingActivityV2.f

        if (resultReceiver != null) {
            // When the returned intent is null, the receiver gets null extras rather than an empty
            // bundle.
            resultReceiver.send(billingResponseCode, if (data != null) data.extras else null)
        }

        val resultCode = activityResult.resultCode

        // `-1` is `Activity.RESULT_OK`. A log line is written if either the activity result is not
        // OK or the billing response code is nonzero.
        if (resultCode != -1 || billingResponseCode != 0) {
            zze.zzl("ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $billingResponseCode")
        }

        // Runs on every path, including after a logged failure, so the proxy activity never stays
        // open.
        proxyBillingActivityV2.finish()
    }

    override fun a(cause: Exception?) {
        // Reads the static field; the value is unused
        com.velvovik.adapters.exchange.rendering.interstitial.d_2.v
        J2_2.v(cause, StringBuilder("ExpandProperties failed: "), "a")
    }

    /**
     * Kind 8 handles an expand-properties result on an interstitial, kind 10 ends URL handling on
     * a `UrlHandlingState`, and every other kind ends URL handling on the browser helper.
     */
    override fun a(url: String?) {
        when (kind) {
            8 -> {
                val exchangeInterstitialAd =
                    target as com.velvovik.adapters.exchange.rendering.interstitial.d_2
                val webView = exchangeInterstitialAd.g
                // `getMRAIDInterface()` is read twice. The fields are set and `g()` is called only
                // when both the web view and its interface exist; otherwise the case is just
                // logged.
                if (webView != null && webView.getMRAIDInterface() != null) {
                    val mraidInterface = webView.getMRAIDInterface()
                    val listener = mraidInterface.g
                    exchangeInterstitialAd.i_3 = webView
                    exchangeInterstitialAd.p = true
                    exchangeInterstitialAd.g()
                } else {
                    val tag = "a"
                    val message = "handleExpandPropertiesResult: WebViewBase or MraidInterface is null. Skipping."
                    Messages.log(Log.DEBUG, tag, message)
                }
            }
            10 -> {
                val flutterMraidViewController = target as UrlHandlingState

                flutterMraidViewController.handling = false

                val tag = "l"
                val message = "Failed to handleUrl: $url"
                Messages.log(Log.DEBUG, tag, message)
            }
            else -> {
                // Reads the static field; the value is unused
                com.velvovik.adapters.exchange.rendering.views.browser.a_2.c
                val tag = "a"
                val message = "Failed to handleUrl: $url"
                Messages.log(Log.DEBUG, tag, message)

                (target as com.velvovik.adapters.exchange.rendering.views.browser.a_2).b = false
            }
        }
    }

    /**
     * Counterpart of `a(url)`. Kind 10 only clears `handling`; any other kind, kind 8 included,
     * clears the browser helper's flag and closes its activity when one is held.
     */
    override fun a() {
        if (kind == 10) {
            val flutterMraidViewController = target as UrlHandlingState
            flutterMraidViewController.handling = false
        } else {
            val helper = target as com.velvovik.adapters.exchange.rendering.views.browser.a_2
            helper.b = false

            // Close the activity
            val activity = helper.a
            if (activity != null) {
                activity.finish()
            }
        }
    }

    override fun applyDefaultDisplay(md: Md) {
        val windowManager = target as WindowManager
        val display = windowManager.defaultDisplay
        md.e(display)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AdView.`access$001`(target as AdView, newConfig)
    }

    /**
     * Kind 6. A null array yields an empty list, and entries that are not JSON objects are
     * skipped. For example, `[{...}, 5, {...}]` gives two wrapped items.
     */
    constructor(array: JSONArray?) {
        kind = 6
        val valuesList = ArrayList<Any>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                if (obj != null) {
                    valuesList.add(com.android.billingclient.api.h(obj))
                }
            }
        }
        target = valuesList
    }

    /**
     * Kind 17. The insertion-ordered map is later read as tag id to `TagState` by
     * `getOrCreateTagState` and `findTagState`.
     */
    constructor() {
        kind = 17
        target = LinkedHashMap<String, Any?>()
    }

    /**
     * Creation extras come from the owner only when it is a HasDefaultViewModelProviderFactory; otherwise NoExtras is used.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) {
        // Kind 4. The provider is built once from the owner's store, so later factory or owner
        // changes are not picked up.
        kind = 4
        target = ModelProvider(
            owner.viewModelStore,
            factory,
            if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else NoExtras
        )
    }

    constructor(textView: TextView) {
        kind = 14
        target = TextViewEmojiSupport(textView)
    }

    /**
     * Kind 22. `joinNonEmpty`, `buildFlagsLabel` and `buildLanguageName` depend on this
     * `Resources` target.
     */
    constructor(resources: Resources) {
        kind = 22
        target = resources
    }

    /**
     * Empty parts are skipped and the first non-empty part is taken as is. Each later one is
     * folded in with the `track_item_list` format. For example, ("", "English", "Commentary")
     * starts as "English" and then formats "English" with "Commentary". With fewer than two
     * non-empty parts, `target` is never read.
     */
    fun joinNonEmpty(vararg parts: String): String {
        var result = ""
        for (part in parts) {
            if (part.isNotEmpty()) {
                if (TextUtils.isEmpty(result)) {
                    result = part
                } else {
                    result = (target as Resources).getString(
                        R.string.track_item_list,
                        result,
                        part
                    )
                }
            }
        }
        return result
    }

    /**
     * Bit 2 gives alternate, 4 supplementary, 8 commentary, and either bit of 0x440 closed
     * captions, in that order. For example, flags 6 yields the alternate label joined with the
     * supplementary one.
     */
    fun buildFlagsLabel(style: TrackFormat): String {
        val flags = style.flags
        val res = target as Resources
        var result = ""
        if ((flags and 2) != 0) {
            result = res.getString(R.string.track_role_alternate)
        }
        if ((flags and 4) != 0) {
            result = joinNonEmpty(result, res.getString(R.string.track_role_supplementary))
        }
        if ((flags and 8) != 0) {
            result =
                joinNonEmpty(result, res.getString(R.string.track_role_commentary))
        }
        if ((flags and 0x440) != 0) {
            result = joinNonEmpty(
                result,
                res.getString(R.string.track_role_closed_captions)
            )
        }
        return result
    }

    fun buildLanguageName(style: TrackFormat): String {
        var displayLanguage = ""
        val language = style.language
        // An empty tag or "und" gives no language name, so only the flags label or the format's
        // label can fill the result.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val sdkVersion = Platform.sdkInt
            // Full language tags are parsed on API 21 and later; older versions build the locale
            // from the raw string as a language code.
            val locale = if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                Locale.forLanguageTag(language)
            } else {
                Locale(language)
            }
            val defaultLocale = if (sdkVersion >= Build.VERSION_CODES.N) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            displayLanguage = locale.getDisplayName(defaultLocale)
            if (!TextUtils.isEmpty(displayLanguage)) {
                try {
                    // Taking one code point instead of one char keeps a surrogate pair whole. The
                    // first character is upper-cased in the display locale, for example "français"
                    // becomes "Français".
                    val charIndex = displayLanguage.offsetByCodePoints(0, 1)
                    displayLanguage =
                        displayLanguage.substring(0, charIndex).uppercase(defaultLocale) + displayLanguage.substring(
                            charIndex
                        )
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }
        // The language name comes first and the roles after it. Only when both are empty does the
        // format's own label, or "", become the result.
        var result = joinNonEmpty(displayLanguage, buildFlagsLabel(style))
        if (TextUtils.isEmpty(result)) {
            val label = style.label
            result = if (!TextUtils.isEmpty(label)) label else ""
        }
        return result
    }

    /**
     * Evaluates with this object as the context. `ExpressionException`s pass through unchanged,
     * and any other exception is wrapped, with a null message becoming "".
     */
    fun evaluate(expr: Expression): Any? {
        try {
            return expr.evaluate(this)
        } catch (e: ExpressionException) {
            throw e
        } catch (e: Exception) {
            throw ExpressionException(e.message.orEmpty(), e)
        }
    }

    /**
     * Needs the map set by the no-argument constructor. The state for a tag id is created on first
     * use, and on every call its items are replaced, with an empty list when `data` is null, and
     * `update()` is run, all under the map's lock.
     */
    fun getOrCreateTagState(data: ItemSet?, tag: Tag): TagState {
        val tagStates = target as LinkedHashMap<String, TagState>
        synchronized(tagStates) {
            val tagName = tag.id
            val state = tagStates.getOrPut(tagName) { TagState() }
            state.items = data?.items ?: emptyList()
            state.update()
            return state
        }
    }

    /**
     * Same as `getOrCreateTagState` but never creates an entry. An unknown tag id returns null
     * without touching any state.
     */
    fun findTagState(data: ItemSet?, tag: Tag): TagState? {
        val tagStates = target as LinkedHashMap<String, TagState>
        synchronized(tagStates) {
            val state = tagStates[tag.id]
            if (state != null) {
                state.items = data?.items ?: emptyList()
                state.update()
            }
            return state
        }
    }

    /**
     * Stores the loaded ad in the registry under the request's key, replacing any earlier entry
     * for that key. Kind 15 expects a `CachedAd` and any other kind a `PreparedAd`; a mismatched
     * ad type fails the cast.
     */
    override fun onAdLoaded() {
        if (kind == 15) {
            val callback = target as AdLoadContext
            (callback.registry as AdRegistry).ads[(callback.request as AdRequest).key] =
                callback.ad as CachedAd
        } else {
            val callback = target as AdLoadContext
            (callback.registry as AdRegistry).ads[(callback.request as AdRequest).key] =
                callback.ad as PreparedAd
        }
    }

    override fun onDismissed() {
    }

    /**
     * Kind 25 completes the future with the response even when it is unsuccessful. Other kinds
     * resume the continuation with the body only on success and with an `HttpStatusException`
     * otherwise, and they require a non-null response.
     */
    override fun completeCall(call: HttpCall?, resp: HttpResponse?) {
        if (kind == 25) {
            val future = target as ResponseFuture
            future.complete(resp)
        } else {
            val cont = target as CallContinuation<Any?>
            if (resp!!.raw.isSuccessful()) {
                cont.resumeWith(Result.success(resp.body))
            } else {
                cont.resumeWith(Result.failure(HttpStatusException(resp)))
            }
        }
    }

    /**
     * Transport failures reach either the future or the continuation unchanged.
     */
    override fun failCall(call: HttpCall?, t: Throwable) {
        if (kind == 25) {
            val future = target as ResponseFuture
            future.completeExceptionally(t)
        } else {
            val cont = target as CallContinuation<Any?>
            cont.resumeWith(Result.failure(t))
        }
    }

    companion object {
        @JvmStatic
        fun compareByOperator(
            op: ComparisonOperator,
            left: Comparable<Any>,
            right: Comparable<Any>
        ): Boolean {
            // Uses the operands' `compareTo`. Any operator other than these four throws
            // `NoWhenBranchMatchedException`.
            return when (op) {
                is Less -> left < right
                is LessOrEqual -> left <= right
                is GreaterOrEqual -> left >= right
                is Greater -> left > right
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun convertListValues(
            function: com.velvovik.internal.services.l_2,
            args: ArrayList<*>
        ): ArrayList<Any?> {
            // The declared argument specs come from `p()`, in argument order.
            val argTypes = (function.p() as List<ArgumentSpec>)
            val convertedArgs = ArrayList<Any?>(args.size)
            args.forEachIndexed { index, arg ->
                // Arguments past the declared ones reuse the last declared type
                val argDef = argTypes[minOf(index, argTypes.lastIndex)]
                // Detects each argument's value type from its runtime class. A null or unsupported
                // class throws here, before anything is added.
                val convertedArg = when (arg) {
                    is Long -> ValueType.INTEGER
                    is Double -> ValueType.NUMBER
                    is Boolean -> ValueType.BOOLEAN
                    is String -> ValueType.STRING
                    is DateValue -> ValueType.DATETIME
                    is ColorValue -> ValueType.COLOR
                    is UrlValue -> ValueType.URL
                    is JSONObject -> ValueType.DICT
                    is JSONArray -> ValueType.ARRAY
                    null -> throw ExpressionException("Unable to find type for null", null)
                    else -> throw ExpressionException("Unable to find type for ${arg.javaClass.name}", null)
                }.let { type ->
                    when {
                        // The only conversion is a `Long` where NUMBER is declared, for example
                        // `5L` becoming `5.0`. Other mismatches pass through unchanged.
                        argDef.type == type -> arg
                        arg is Long && argDef.type == ValueType.NUMBER -> arg.toDouble()
                        else -> arg
                    }
                }
                convertedArgs.add(convertedArg)
            }
            // Has the same size and order as `args`.
            return convertedArgs
        }

    }

}
