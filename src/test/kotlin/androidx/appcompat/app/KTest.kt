/*
 * Robolectric tests pin down how K behaves for each constructor argument and kind number it is
 * given. Each test builds K around one real or test object, such as a profile install receiver, a
 * billing activity, an HTTP future or continuation, a pager or a toolbar, calls one method and
 * checks the effect on that object, on the logs or on the returned value. Companion functions are
 * checked directly for comparison and argument conversion. Tests that change global state, such as
 * the display locale, put it back before returning.
 */
package androidx.appcompat.app

import adcache.AdRegistry
import adcontext.AdLoadContext
import adloading.AdRequest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import cachedads.CachedAd
import coil.memory.MemoryCache
import com.android.billingclient.api.ProxyBillingActivityV2
import com.velvovik.internal.services.l_2
import expressions.ArgumentSpec
import expressions.ExpressionException
import expressions.ValueType
import http.HttpResponse
import http.HttpStatusException
import http.ResponseFuture
import media.TrackFormat
import model.ItemSet
import operators.ComparisonOperator
import operators.Greater
import operators.GreaterOrEqual
import operators.Less
import operators.LessOrEqual
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import preparedads.PreparedAd
import tagging.Tag
import urlhandling.UrlHandlingState
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs under Robolectric so framework classes such as Resources, Bitmap, ViewPager2 and Toolbar
 * work on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class KTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun trackLabelJoinsCapitalisedLanguageAndRoleLabels() {
        // Saves the display locale so the finally block can restore it; later tests would
        // otherwise see French names.
        val before = Locale.getDefault(Locale.Category.DISPLAY)
        Locale.setDefault(Locale.Category.DISPLAY, Locale.FRENCH)
        try {
            val k = K(app.resources)
            // With French as display locale, the language part is the French name capitalised,
            // followed by the role labels in the order expected here, joined by comma and space.
            assertEquals("Français, Alternate, Commentary, Closed captions",
                k.buildLanguageName(TrackFormat(2 or 8 or 0x440, "fr")))
            // A language tag of und yields no language part, so only the role labels remain.
            assertEquals("Supplementary, Closed captions", k.buildLanguageName(TrackFormat(4 or 0x40, "und")))
            // No flags and an empty language leave only the format's own label.
            assertEquals("Own", k.buildLanguageName(TrackFormat(0, "", "Own")))
        } finally {
            Locale.setDefault(Locale.Category.DISPLAY, before)
        }
    }

    @Test
    fun evaluateReturnsValueKeepsOrWrapsFailures() {
        val k = K(0)
        assertEquals(7, k.evaluate { 7 })
        val own = ExpressionException("bad", null)
        // An ExpressionException thrown in the block passes through as the same instance, not
        // wrapped.
        assertSame(own, runCatching { k.evaluate { throw own } }.exceptionOrNull())
        val cause = IllegalStateException()
        // Any other throwable is wrapped: the new ExpressionException has an empty message and
        // keeps the original as its cause.
        val wrapped = runCatching { k.evaluate { throw cause } }.exceptionOrNull() as ExpressionException
        assertEquals("", wrapped.message)
        assertSame(cause, wrapped.cause)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun compareByOperatorOrdersAndRejectsOtherOperators() {
        // Casts Ints to Comparable<Any> to match compareByOperator's parameters; the suppression
        // above covers these unchecked casts.
        fun cmp(op: ComparisonOperator, l: Int, r: Int) = K.compareByOperator(op, l as Comparable<Any>, r as Comparable<Any>)
        // Each operator holds at its boundary: 1<2, 2<=2, 2>=2 and 3>2 are all true.
        assertTrue(cmp(Less, 1, 2) && cmp(LessOrEqual, 2, 2) && cmp(GreaterOrEqual, 2, 2) && cmp(Greater, 3, 2))
        assertFalse(cmp(Less, 2, 2) || cmp(Greater, 2, 2))
        // An operator object outside the four named ones matches no when branch, so the call
        // throws NoWhenBranchMatchedException.
        assertTrue(runCatching { cmp(object : ComparisonOperator() {}, 1, 1) }.exceptionOrNull() is NoWhenBranchMatchedException)
    }

    @Test
    fun convertListValuesWidensLongOnlyForNumberAndReusesLastSpec() {
        // Two argument specs: INTEGER for the first position, NUMBER for the second and, as the
        // expected output shows, for every later one.
        val function = l_2(listOf(ArgumentSpec(ValueType.INTEGER), ArgumentSpec(ValueType.NUMBER)))
        // Traced: 1L meets INTEGER and stays Long; 2L and 3L meet NUMBER and become 2.0 and 3.0;
        // the string is not a Long and passes through as is.
        assertEquals(listOf<Any?>(1L, 2.0, 3.0, "s"), K.convertListValues(function, arrayListOf(1L, 2L, 3L, "s")))
        // A null or a plain Any() makes conversion throw ExpressionException.
        for (bad in listOf(null, Any())) {
            assertTrue(runCatching { K.convertListValues(function, arrayListOf(bad)) }.exceptionOrNull() is ExpressionException)
        }
    }

    @Test
    fun tagStatesAreCreatedOncePerIdAndRefreshed() {
        val k = K()
        assertNull(k.findTagState(ItemSet(listOf(1)), Tag("a")))
        val state = k.getOrCreateTagState(ItemSet(listOf(1)), Tag("a"))
        // A second request for the same id returns the first state, even with a null item set.
        assertSame(state, k.getOrCreateTagState(null, Tag("a")))
        // The new state starts with no items although the creating call passed a set holding 1.
        assertEquals(emptyList<Any?>(), state.items)
        // Looking up an existing id returns that state and takes the new set's items.
        assertSame(state, k.findTagState(ItemSet(listOf(2)), Tag("a")))
        assertEquals(listOf<Any?>(2), state.items)
        // Revision 3 means update ran three times over the two get-or-create calls and the lookup.
        assertEquals(3, state.revision)
    }

    @Test
    fun installResultIsLoggedAndSetOnReceiver() {
        val receiver = ProfileInstallReceiver()
        // A pending result must be present, since BroadcastReceiver.setResultCode throws without
        // one.
        receiver.setPendingResult(BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0))
        val error = IOException("disk")
        // Result code 7 with an IOException is logged at error level with that throwable and set
        // as the receiver's result code.
        K(receiver, 0).onInstallResult(7, error)
        val log = ShadowLog.getLogsForTag("ProfileInstaller").last()
        assertEquals(Log.ERROR, log.type)
        assertEquals("RESULT_IO_EXCEPTION", log.msg)
        assertSame(error, log.throwable)
        assertEquals(7, receiver.resultCode)
        // Result code 1 with no diagnostics is logged at debug level instead.
        K(receiver, 0).onInstallResult(1, null)
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("ProfileInstaller").last().type)
    }

    @Test
    fun billingResultGoesToReceiverAndFinishes() {
        val activity = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).create().get()
        var got: Pair<Int, Bundle?>? = null
        activity.f = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { got = resultCode to resultData }
        }
        // RESULT_OK (-1) with RESPONSE_CODE 0: the receiver set on f gets code 0 and the intent's
        // extras, the activity finishes, and nothing is logged.
        K(activity, 0).onBillingResult(ActivityResult(-1, Intent().putExtra("RESPONSE_CODE", 0).putExtra("x", "y")))
        assertEquals(0, got!!.first)
        assertEquals("y", got!!.second!!.getString("x"))
        assertTrue(activity.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("ProxyBillingActivityV2").isEmpty())
        // RESULT_CANCELED (0) with no intent: the receiver gets code 6 and one log line is
        // written.
        K(activity, 0).onBillingResult(ActivityResult(0, null))
        assertEquals(6, got!!.first)
        assertEquals(1, ShadowLog.getLogsForTag("ProxyBillingActivityV2").size)
    }

    @Test
    fun httpCompletionFeedsFutureOrContinuation() {
        val ok = HttpResponse(HttpResponse.RawResponse(200), "body")
        val future = ResponseFuture()
        K(future, 25).completeCall(null, ok)
        assertSame(ok, future.get())
        val failed = ResponseFuture()
        K(failed, 25).failCall(null, IOException())
        // A failure completes the future exceptionally; get wraps the IOException in an
        // ExecutionException, hence the check on cause.
        assertTrue(runCatching { failed.get() }.exceptionOrNull()?.cause is IOException)

        val results = ArrayList<Result<Any?>>()
        // Records each Result so the three outcomes below can be checked in order.
        val cont = Continuation<Any?>(EmptyCoroutineContext) { results.add(it) }
        // Kind 0 resumes the continuation: a 200 response gives its body, a 404 gives
        // HttpStatusException, a failure gives the thrown exception.
        K(cont, 0).completeCall(null, ok)
        K(cont, 0).completeCall(null, HttpResponse(HttpResponse.RawResponse(404), null))
        K(cont, 0).failCall(null, IOException())
        assertEquals("body", results[0].getOrNull())
        assertTrue(results[1].exceptionOrNull() is HttpStatusException)
        assertTrue(results[2].exceptionOrNull() is IOException)
    }

    @Test
    fun bitmapCacheMissesAndStoresWithByteSize() {
        val cache = bitmapcache.WeakBitmapCache()
        val key = MemoryCache.Key("k")
        val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
        val k = K(cache, 0)
        // Storing records the bitmap's allocation byte count as the entry's size, yet lookupCache
        // still returns null for that key.
        k.putBitmapInCache(key, bitmap, null)
        assertNull(k.lookupCache(key))
        assertEquals(bitmap.allocationByteCount, cache.entries[key]!!.size)
    }

    @Test
    fun adLoadedIsStoredUnderRequestKey() {
        val registry = AdRegistry()
        val cached = CachedAd()
        // Kinds 15 and 0 both store the context's ad under request key r; the second call replaces
        // the first entry.
        K(AdLoadContext(registry, AdRequest("r"), cached), 15).onAdLoaded()
        assertSame(cached, registry.ads["r"])
        val prepared = PreparedAd()
        K(AdLoadContext(registry, AdRequest("r"), prepared), 0).onAdLoaded()
        assertSame(prepared, registry.ads["r"])
    }

    @Test
    fun urlHandlingFlagsAreClearedAndHelperActivityFinished() {
        val state = UrlHandlingState().apply { handling = true }
        // Kind 10 clears the handling flag when a is called with a url.
        K(state, 10).a("u")
        assertFalse(state.handling)
        val helper = com.velvovik.adapters.exchange.rendering.views.browser.a_2()
        helper.b = true
        helper.a = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        // Kind 0 on the a_2 object clears its field b and finishes the activity held in its field
        // a, as the asserts below check.
        K(helper, 0).a()
        assertFalse(helper.b)
        assertTrue(helper.a!!.isFinishing)
    }

    @Test
    fun jsonArrayKeepsOnlyObjects() {
        // Of the array's three elements only the JSON object is kept, so the list has size 1; a
        // null array gives an empty list.
        assertEquals(1, (K(JSONArray("[{\"a\":1}, 2, \"x\"]")).target as List<*>).size)
        assertEquals(0, (K(null as JSONArray?).target as List<*>).size)
    }

    @Test
    fun scrollsToPreviousPage() {
        val pager = ViewPager2(app)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        pager.setCurrentItem(2, false)
        // scrollToPreviousPage reports success and the pager moves from page 2 to page 1.
        assertTrue(K(pageraccessibility.PagerAccessibilityHelper(pager), 0).scrollToPreviousPage(pager))
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun asTheMenuViewsCallbackItPreparesThePassedMenuThenTellsTheToolbarsCallback() {
        val toolbar = Toolbar(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat))
        val events = ArrayList<Any>()
        toolbar.setMenuCallbacks(null, object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = false
            override fun onMenuModeChange(menu: MenuBuilder) { events += "changed" to menu }
        })
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
            override fun onMenuItemSelected(menuItem: MenuItem) = false
            override fun onPrepareMenu(menu: Menu) { events += "prepared" to menu }
        })
        val menu = toolbar.menu as MenuBuilder
        // Reading toolbar.menu above creates the toolbar's single ActionMenuView, which is taken
        // here.
        val menuView = (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ActionMenuView>().single()
        // K becomes the menu view's callback, standing between the menu and the toolbar's own
        // callback.
        menuView.setMenuCallbacks(null, K(toolbar, 0))
        // A mode change must first prepare the menu through the toolbar's menu providers, then
        // reach the toolbar's callback, in that order.
        menu.changeMenuMode()
        assertEquals(listOf("prepared" to menu, "changed" to menu), events)
    }

    @Test
    fun joinNonEmptySkipsEmptyParts() {
        // Empty parts are dropped and the rest joined with comma and space, whichever constructor
        // built K.
        assertEquals("A, B", K(app.resources).joinNonEmpty("", "A", "", "B"))
        assertEquals("A", K(0).joinNonEmpty("A", ""))
    }
}
