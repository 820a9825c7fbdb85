/*
 * Wraps one value and an integer kind and implements several callback interfaces, each of which
 * casts value to the type it expects. Each method therefore works only on a holder built with the
 * matching value, and a mismatch throws ClassCastException. The constructors fix the pairing: some
 * take the kind directly, while others wrap a window, gesture detector, DRM scheme or API client.
 * The methods route insets to bottom sheets or inset-aware views, forward menu and pager actions
 * into AppCompat widgets, and report audio errors. saveStoredValue serializes a typed stored value
 * to JSON and writes it through the repository; parseStoredValue in the companion performs the
 * reverse conversion.
 */
package app.util.compat

import accessibility.ViewCommand

import ads.AdsHelper

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.p_2
import androidx.core.view.MenuHostHelper
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import api.RemoteApi

import app.splash.BooleanCallback
import app.splash.ViewModelFactoryLambda

import audio.AudioEventTask
import audio.CodecAudioRenderer

import billing.BillingState

import bridge.CompatBridge

import collect.StatementBuilder

import collections.ObjectMap

import com.almevio.astute.data.content.Data
import com.almevio.astute.fragment.FavoritesFragment
import com.velvovik.internal.lastpagead.d_2
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import config.EncodedStrings

import db.StatementRunner

import deferred.LazyRef

import drm.DrmSchemes

import failures.MissingBranchException

import handlers.AsyncHandlerFactory

import inject.InstanceSource

import insets.InsetAwareView

import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import lifecycle.LiveDataObserver

import logging.MediaLog

import lookup.VariableLookup

import media.DrmDelegate
import media.DrmSessionEvent

import menu.MenuCallback
import menu.MenuModel

import modules.ComponentSource

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pager.AdRequestHolder

import raw.RawJsonRecord
import raw.RawRecord

import reporting.ErrorSink

import repository.StoredValueRepository

import request.ApiRequest

import screen.TaggedScreen

import sheet.InsetsSheetCallback

import statements.Statement

import tabs.SelectableTab
import tabs.TabSelectionListener

import tags.TagStore

import tasks.DeferredAction

import typed.TypedValueHolder

import values.BooleanStoredValue
import values.ColorStoredValue
import values.IntegerStoredValue
import values.NumberStoredValue
import values.StringStoredValue
import values.UrlStoredValue

import variables.StoredVariable
import variables.VariableSource

import viewcompat.InsetsControllerApi20
import viewcompat.InsetsControllerApi26
import viewcompat.InsetsControllerApi30
import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot
import viewcompat.libraryField

class TaggedHolder : TypedValueHolder, BillingState, InsetsListener, TabSelectionListener, VariableLookup,
    MenuCallback, p_2, ViewCommand {
    var value: Any?
    val kind: Int

    /**
     * Kind 5; lookupKey expects this RemoteApi value.
     */
    constructor(api: RemoteApi) {

        this.kind = 5
        this.value = api
    }

    /**
     * Kind 7; saveTag writes into this TagStore.
     */
    constructor(tagStore: TagStore, source: InstanceSource) {

        this.kind = 7
        this.value = tagStore
    }

    /**
     * The caller chooses the kind, and value must match the type the methods for that kind cast
     * to.
     */
    constructor(obj: Any?, type: Int) {

        this.kind = type
        this.value = obj
    }

    constructor(source: ComponentSource) {
        this.kind = 10
        // Storing a Lazy means the factory lambda runs only on first access to its value.
        this.value = lazy(ViewModelFactoryLambda(source, 2))
    }

    constructor(source: InstanceSource, bridge: CompatBridge, variableSource: VariableSource) {

        this.kind = 20
        this.value = bridge
        lazy(DeferredAction(3, source, this))
    }

    /**
     * type picks an empty starting container and also becomes the kind. Type 11 leaves value null,
     * and any unlisted type gets a HashSet.
     */
    constructor(type: Int) : this(when (type) {
        2 -> JSONArray()
        11 -> null
        15 -> WeakHashMap<Any, Any>()
        23 -> ConcurrentLinkedQueue<Any>()
        18 -> LinkedHashMap<Any, Any>()

        14 -> {
            val mainLooper = Looper.getMainLooper()
            // From API 28 the factory creates the handler. On older platforms the async form is
            // requested through the three-argument Handler constructor with async set to true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AsyncHandlerFactory.create(mainLooper)
            } else {
                // Older platforms: reach the hidden async Handler constructor reflectively
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(mainLooper, null, true)
                } catch (e: IllegalAccessException) {
                    // If that constructor is missing or inaccessible, the fallback is a plain
                    // synchronous Handler on the main looper.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: InvocationTargetException) {
                    // If the constructor itself threw, a RuntimeException or Error cause is
                    // rethrown unwrapped. Any other cause is wrapped so checked exceptions do not
                    // escape.
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    if (cause is Error) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
            }
        }

        else -> HashSet<Any>()
    }, type)

    /**
     * Kind 17. The controller is chosen by API level: 30 and up wraps window.insetsController, 26
     * to 29 uses InsetsControllerApi26, and anything lower uses InsetsControllerApi20. For
     * example, API 29 gets InsetsControllerApi26.
     */
    constructor(window: Window, view: View) {
        this.kind = 17
        val bridge = CompatBridge(view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = InsetsControllerApi30(window.insetsController, bridge)
            // Only the API 30 controller has its window assigned after construction.
            controller.window = window
            this.value = controller
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.value = InsetsControllerApi26(window, bridge)
        } else {
            this.value = InsetsControllerApi20(window, bridge)
        }
    }

    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler) {
        this.kind = 16
        this.value = GestureDetector(context, listener, handler)
    }

    constructor(uuid: UUID, type: Int, data: ByteArray?) {

        this.kind = 12
        // Kind 12; getUuid returns this UUID only for this kind.
        this.value = uuid
    }

    /**
     * value must be an ObjectMap; a key that is not present gives null.
     */
    override fun get(key: String): StoredVariable? =
        (value as ObjectMap).get(key) as StoredVariable?

    override fun onPageSelected(tab: SelectableTab) {
        val position = tab.position
        (value as ViewPager).currentItem = position
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        when (kind) {
            6 -> {
                val dialog = (value as BottomSheetDialog)
                // The previous callback for this dialog is removed before a new one is registered,
                // so each dialog keeps at most one insets callback as the insets change.
                val behavior = InsetsSheetCallback.installed[dialog]
                if (behavior != null) {
                    dialog.behavior.removeBottomSheetCallback(behavior)
                }
                // The !! throws if the dialog has no design_bottom_sheet view.
                val callback = InsetsSheetCallback(dialog.findViewById(R.id.design_bottom_sheet)!!, insets)
                InsetsSheetCallback.installed[dialog] = callback
                callback.applyToWindow(dialog.getWindow())
                dialog.behavior.addBottomSheetCallback(callback)
                return insets
            }

            else -> {
                val handle = (value as InsetAwareView)
                // Only the left, top and right system-window insets are copied; the bottom is not.
                // Both branches return the insets unchanged rather than consuming them.
                handle.insetLeft = insets.systemWindowInsetLeft
                handle.insetTop = insets.systemWindowInsetTop
                handle.insetRight = insets.systemWindowInsetRight
                handle.applyInsets()
                return insets
            }
        }
    }

    override fun scrollToNextPage(adView: View): Boolean {
        // The target is the page after the one shown in adView. It moves only when the pager is
        // enabled for user input, but the method returns true either way.
        val currentItem = (adView as ViewPager2).currentItem + 1
        // The index comes from adView but is applied to the holder's pager. If adView shows page
        // 2, the pager smooth-scrolls to page 3.
        val pager = (value as AdRequestHolder).viewPager as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(currentItem, true)
        }
        return true
    }

    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean {
        var handled = false
        // The listener is an inner-class instance, and this$0 is the synthetic field holding its
        // enclosing Toolbar.
        val listener = (value as ActionMenuView).libraryField("mOnMenuItemClickListener")
        if (listener != null) {
            // The ActionMenuView's listener is the one its Toolbar set.
            val toolbar = listener.libraryField("this\$0") as Toolbar
            // The toolbar's menu providers get the item first. Only if they decline does the
            // toolbar's click listener see it. With no listener the result is false.
            val consumed = if ((toolbar.libraryField("mMenuHostHelper") as MenuHostHelper).onMenuItemSelected(item)) true
            else {
                val clickListener = toolbar.libraryField("mOnMenuItemClickListener") as Toolbar.OnMenuItemClickListener?
                if (clickListener != null) clickListener.onMenuItemClick(item)
                else false
            }
            if (consumed) {
                handled = true
            }
        }
        return handled
    }

    override fun onSelectionChanged(item: SelectableTab) {

    }

    /**
     * The answer depends only on the argument's type, not on this holder's kind.
     */
    override fun accepts(value: Any): Boolean = value is JSONArray

    override fun onMenuChanged(menu: MenuModel) {
        // A menu mode change is forwarded to the ActionMenuView's builder callback only when one
        // is set.
        val callback = (value as ActionMenuView).libraryField("mMenuBuilderCallback") as MenuBuilder.Callback?
        callback?.onMenuModeChange(menu)
    }

    fun onAudioSinkError(e: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (value as CodecAudioRenderer).eventDispatcher
        // The error is logged first. The event is then posted to the dispatcher's handler, and is
        // dropped when no handler is set.
        dispatcher.handler?.post(AudioEventTask(dispatcher, e, 6))
    }

    fun showFavorites(data: Data) {
        val fragment: Fragment = value as FavoritesFragment
        // requireActivity throws IllegalStateException if the fragment is not attached.
        AdsHelper.execute(
            fragment.requireActivity(),
            BooleanCallback(1, fragment, data)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun putNestedValue(parent: String, child: String, value: String) {
        // Locking on the map itself serializes concurrent writers. Calling ("a", "x", "1") then
        // ("a", "y", "2") yields {a={x=1, y=2}}, and a repeated child key overwrites the earlier
        // value.
        synchronized(this.value as LinkedHashMap<*, *>) {
            (this.value as LinkedHashMap<String, MutableMap<String, String>>)
                .getOrPut(parent) {
                    LinkedHashMap()
                }
                .put(child, value)
        }
    }

    fun getDelegate() = value as DrmDelegate

    fun onEventReceived(event: DrmSessionEvent) {
    }

    fun saveTag(screen: TaggedScreen, tag: String) {
        // The tag is stored under the key read from the screen view's data tag.
        val dataTag = screen.view.getDataTag()
        (value as TagStore).put(dataTag, tag)
    }

    fun onEventDispatched(event: DrmSessionEvent) {
    }

    override fun getArray(): Any {
        return value as JSONArray
    }

    fun getUuid(): UUID {
        // Holders of any other kind fall back to the default scheme UUID.
        return if (kind == 12) value as UUID else DrmSchemes.defaultUuid
    }

    fun getType(): Int {
        return 1
    }

    fun lookupKey(request: ApiRequest): Any? {
        val d: ByteArray = EncodedStrings.payload
        val forName: Charset = Charset.defaultCharset()
        // The payload is decoded with the platform default charset, and the text from index 13
        // onward is passed to fetch along with the request.
        val substring: String = String(d, forName).substring(13)
        return (value as RemoteApi).fetch(substring, request)
    }

    @Suppress("UNCHECKED_CAST")
    fun saveStoredValue(storedValue: d_2, lifetimeSeconds: Long, errorSink: ErrorSink): Boolean {
        val id = "stored_value_" + storedValue.o()
        val isString = storedValue is StringStoredValue
        val rawValue: Any?
        if (isString || storedValue is IntegerStoredValue || storedValue is BooleanStoredValue ||
            storedValue is NumberStoredValue
        ) {
            rawValue = storedValue.r()
        } else {
            if (storedValue !is UrlStoredValue && storedValue !is ColorStoredValue) {
                throw MissingBranchException()
            }
            rawValue = storedValue.r().toString()
        }
        val json = JSONObject()
        // The expiry is an absolute time in milliseconds. A 60-second lifetime at 1,000,000 ms
        // gives 1,060,000.
        json.put("expiration_time", lifetimeSeconds * 1000 + System.currentTimeMillis())
        val typeCode = when {
            // The string check comes first, and each code maps to the type name that
            // parseStoredValue reads back.
            isString -> 1
            storedValue is IntegerStoredValue -> 2
            storedValue is BooleanStoredValue -> 3
            storedValue is NumberStoredValue -> 4
            storedValue is ColorStoredValue -> 5
            storedValue is UrlStoredValue -> 6
            else -> throw MissingBranchException()
        }
        val typeName = when (typeCode) {
            1 -> "string"
            2 -> "integer"
            3 -> "boolean"
            4 -> "number"
            5 -> "color"
            6 -> "url"
            else -> throw NullPointerException()
        }
        json.put("type", typeName)
        json.put("value", rawValue)
        val records = listOf(RawJsonRecord(id, json))
        com.ironsource.adapters.ironsource.a_2.q(1, "actionOnError")
        // value is a LazyRef, and the repository is resolved from it here. Records enter the cache
        // before the statements run, so the cache holds them even when the database write reports
        // errors.
        val repository = (value as LazyRef).value as StoredValueRepository
        for (record in records as List<RawRecord>) {
            repository.cache.put(record.id, record)
        }
        val runner = repository.database.statementRunner as StatementRunner
        // The builder fills the statement list, and all statements run in a single execute call.
        val builder = StatementBuilder(5, runner, records)
        val statements = ArrayList<Statement>()
        builder.invoke(statements)
        val result = (runner.bridge as CompatBridge).execute(1, *statements.toTypedArray())
        val errors = ArrayList<Any?>()
        errors.addAll(StoredValueRepository.collectErrors(result.errors))
        // Each error goes to the sink, and the method returns true only when there are none.
        for (error in errors) {
            errorSink.onError(error as repository.StorageError)
        }
        return errors.isEmpty()
    }

    companion object {
        /**
         * Volatile makes a write to instance visible to every thread.
         */
        @Volatile
        var instance: TaggedHolder? = null

        @JvmStatic
        @Throws(JSONException::class)
        fun parseStoredValue(
            type: Int,
            key: String,
            json: JSONObject
        ): d_2 {
            // The type's ordinal selects the parser. Each branch reads "value" with a typed
            // JSONObject getter, which throws JSONException when the key is missing or cannot be
            // converted.
            return when (LiveDataObserver.ordinalOf(type)) {
                0 -> {
                    val text = json.getString("value")
                    StringStoredValue(key, text)
                }

                1 -> {
                    val number = json.getLong("value")
                    IntegerStoredValue(key, number)
                }

                2 -> {
                    val flag = json.getBoolean("value")
                    BooleanStoredValue(key, flag)
                }

                3 -> {
                    val number = json.getDouble("value")
                    NumberStoredValue(key, number)
                }

                4 -> {
                    val text = json.getString("value")
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                    val color = Color.parseColor(text)
                    ColorStoredValue(key, color)
                }

                5 -> {
                    val url = json.getString("value")
                    try {
                        // The URL is constructed only to validate it. A malformed one becomes an
                        // IllegalArgumentException carrying the text.
                        URL(url)
                        UrlStoredValue(key, url)
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url $url")
                    }
                }

                else -> throw MissingBranchException()
            }
        }
    }
}
