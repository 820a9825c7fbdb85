/*
 * Exercises AdCallbacks through each constructor form the tests use, and checks what each form
 * returns or changes. A loader built from two fresh memory caches and a component registry is used
 * for cache lookups, cache keys and success results. Other forms take a future or continuation, an
 * interstitial owner, a file, a cue list, ad holders, a player, a web view container, or a single
 * value, and their tests assert the values and logs listed.
 */
package com.velvovik.adapters.exchange.rendering.mraid.methods

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import coil.ComponentRegistry
import coil.EventListener.Companion.NONE
import coil.key.Keyer
import coil.memory.MemoryCache
import coil.request.*
import coil.size.*
import coil.size.Scale.FIT
import com.velvovik.adapters.exchange.rendering.interstitial.InterstitialController
import com.velvovik.adapters.exchange.rendering.models.*
import com.velvovik.adapters.exchange.rendering.video.VideoPlayer
import com.velvovik.adapters.exchange.rendering.views.webview.WebViewContainer as W
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.*
import kotlin.coroutines.*

@RunWith(RobolectricTestRunner::class)
class AdCallbacksTest {
    private val ctx = getApplicationContext<android.content.Context>()
    // Two separate caches, passed in that order, so tests can put a value in just one of them.
    private val strong = MemoryCache.Builder(ctx).build()
    private val weak = MemoryCache.Builder(ctx).build()
    // Empty implementation passed where the callbacks need a call argument.
    private val call = object : w8.d_2 {}

    // The default empty registry has no keyers.
    private fun loader(c: ComponentRegistry = ComponentRegistry()) = AdCallbacks(b1.j_2(lazyOf(i1.c_2(strong, weak)), c), b0.p_2())
    private fun req(set: ImageRequest.Builder.() -> Unit = {}) = ImageRequest.Builder(ctx).data("u").apply(set).build()
    private fun bmp() = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
    // Registers a lambda keyer for type, so tests can set the order in which keyers are tried.
    private fun <T : Any> ComponentRegistry.Builder.keyer(type: Class<T>, key: (T) -> String?) =
        add(object : Keyer<T> { override fun key(data: T, options: Options) = key(data) }, type)

    @Test
    fun getCacheValueLooksInTheFirstCacheThenTheSecondAndChecksTheValue() {
        val cb = loader()
        val key = MemoryCache.Key("k")
        fun hit(size: Size, r: ImageRequest = req(), k: MemoryCache.Key = key) = cb.getCacheValue(r, k, size, FIT)?.bitmap
        val px = Size(100, 100)
        // Only the second cache holds the key, so the lookup falls through to it.
        val second = bmp().also { weak[key] = MemoryCache.Value(it) }
        assertSame(second, hit(px))
        // WRITE_ONLY forbids reading the memory cache, so no value is returned.
        assertNull(hit(px, req { memoryCachePolicy(CachePolicy.WRITE_ONLY) }))
        // Once the first cache holds the key, it wins over the second. This value is marked as
        // sampled at 100x100.
        val first = bmp().also { strong[key] = MemoryCache.Value(it, mapOf("coil#is_sampled" to true)) }
        assertSame(first, hit(px))
        // A sampled bitmap never serves a request for the original size.
        assertNull(hit(Size.ORIGINAL))
        // Asking for 50x50 from a sampled 100x100 bitmap fails under EXACT precision and passes
        // under INEXACT.
        assertNull(hit(Size(50, 50), req { precision(Precision.EXACT) }))
        assertSame(first, hit(Size(50, 50), req { precision(Precision.INEXACT) }))
        // With a transformation size of 50x50 in its extras, the value serves only a 50x50
        // request; 100x100 gets null.
        val transformed = MemoryCache.Key("t", mapOf("coil#transformation_size" to Size(50, 50).toString()))
        strong[transformed] = MemoryCache.Value(first)
        assertSame(first, hit(Size(50, 50), k = transformed))
        assertNull(hit(px, k = transformed))
    }

    @Test
    fun aCachedHardwareBitmapServesNoAttachedViewThatIsNotHardwareAccelerated() {
        val key = MemoryCache.Key("h")
        // A HARDWARE copy of the 100x100 bitmap, cached under its own key.
        val hardware = bmp().copy(Bitmap.Config.HARDWARE, false)
        strong[key] = MemoryCache.Value(hardware)
        // A view drawn in software (the host draws every view with hardware).
        val view = object : android.widget.ImageView(ctx) { override fun isHardwareAccelerated() = false }
        fun hit() = loader().getCacheValue(req { target(view) }, key, Size(100, 100), FIT)?.bitmap
        // Before attachment the view counts as having no window, and the hardware bitmap is
        // served.
        assertSame(hardware, hit())
        // Attaching the view to a real activity's window is what makes the lookup refuse the
        // hardware bitmap.
        org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(view)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(view.isAttachedToWindow)
        assertNull(hit())
    }

    @Test
    fun newCacheKeyTakesTheFirstAcceptingKeyerWithAKey() {
        // The Int keyer never matches a String. The first String keyer returns null, so the second
        // one supplies "s:x".
        val cb = loader(ComponentRegistry.Builder().keyer(Int::class.javaObjectType) { "int" }
            .keyer(String::class.java) { null }.keyer(String::class.java) { "s:$it" }.build())
        val options = Options(ctx)
        assertEquals(MemoryCache.Key("s:x"), cb.newCacheKey(req(), "x", options, NONE))
        // No keyer is registered for Double, so no key is made.
        assertNull(cb.newCacheKey(req(), 1.5, options, NONE))
        // A parameter with memory cache key "1" is copied into the key's extras as p to 1.
        assertEquals(MemoryCache.Key("s:x", mapOf("p" to "1")), cb.newCacheKey(req { setParameter("p", 1, "1") }, "x", options, NONE))
    }

    @Test
    fun createSuccessResultBuildsTheResultFromTheCachedBitmap() {
        val bitmap = bmp()
        val key = MemoryCache.Key("k")
        // The value's extras give the disk cache key "d" and the sampled flag. The first argument
        // yields placeholder-cached true.
        val r = AdCallbacks.createSuccessResult(f1.j_2(true), req(), key,
            MemoryCache.Value(bitmap, mapOf("coil#disk_cache_key" to "d", "coil#is_sampled" to true)))
        assertSame(bitmap, (r.drawable as BitmapDrawable).bitmap)
        assertEquals("[MEMORY_CACHE, k, d, true, true]", "${listOf(r.dataSource, r.memoryCacheKey?.key, r.diskCacheKey, r.isSampled, r.isPlaceholderCached)}")
        // With null first and empty extras, the result has no disk key and both flags false.
        val bare = AdCallbacks.createSuccessResult(null, req(), key, MemoryCache.Value(bitmap))
        assertEquals("[null, false, false]", "${listOf(bare.diskCacheKey, bare.isSampled, bare.isPlaceholderCached)}")
    }

    @Test
    fun fAndICompleteTheFutureOrResumeTheContinuation() {
        // A 200 response with a body completes the future with that body.
        assertEquals("body", w8.h<Any?>().also { AdCallbacks(it, 20).f(call, w8.M_2(w8.M_2.Raw(200), "body")) }.get())
        val notFound = w8.M_2(w8.M_2.Raw(404), null)
        val bad = w8.h<Any?>().also { AdCallbacks(it, 20).f(call, notFound) }
        // A 404 fails the future, and the cause wraps the very response object passed in.
        assertSame(notFound, (assertThrows(ExecutionException::class.java) { bad.get() }.cause as w8.n_2).a)
        val failure = IllegalStateException()
        val failed = w8.h<Any?>().also { AdCallbacks(it, 20).i(call, failure) }
        assertSame(failure, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
        var resumed: Result<Any?>? = null
        // The continuation form gets the response as a success even for a 404, and the failure as
        // an exception.
        val cb = AdCallbacks(Continuation<Any?>(EmptyCoroutineContext) { resumed = it }, 0)
        cb.f(call, notFound)
        assertSame(notFound, resumed!!.getOrNull())
        cb.i(call, failure)
        assertSame(failure, resumed!!.exceptionOrNull())
    }

    @Test
    fun handleCollapseNotifiesAndReleasesOnceThenReturnsFalse() {
        val events = mutableListOf<String>()
        val controller = object : InterstitialController() {
            override fun cancel() { events += "cancel" }
            override fun release() { events += "release" }
        }
        // Each hook records an event, so the list shows the order of the calls.
        val owner = androidx.appcompat.widget.i1_2().apply { d = MraidAdModel(AdViewController { events += "collapsed" }) }
        val cb = AdCallbacks(A2.l_2(com.android.billingclient.api.G_2(true, controller), owner), 0)
        // The first call records collapsed, cancel, release in that order; the second returns
        // false and records nothing more.
        assertTrue(cb.handleCollapse())
        assertFalse(cb.handleCollapse())
        assertEquals(listOf("collapsed", "cancel", "release"), events)
    }

    @Test
    fun bOpensANewChannelOnTheFileEachCall() {
        // Three bytes, so each channel's size must be 3.
        val file = File.createTempFile("ads", ".bin").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val cb = AdCallbacks(file, 0)
        // Two channels open at the same time are distinct objects.
        cb.b().use { a -> cb.b().use { b -> assertNotSame(a, b); assertEquals(3L, b.size()) } }
        file.delete()
        // Once the file is deleted, a new call throws instead of reusing an earlier channel.
        assertThrows(java.io.FileNotFoundException::class.java) { cb.b() }
    }

    @Test
    fun cuesAllApplyAtTimeZero() {
        // The cue list holds one element.
        val cb = AdCallbacks(listOf("a"), 0)
        // getCues returns the stored list itself, whatever the time.
        assertSame(cb.target, cb.getCues(5L))
        // One event time, at 0; no event comes after time 0, so the index is -1.
        assertEquals("0 1 -1", "${cb.getEventTime(0)} ${cb.getEventTimeCount()} ${cb.getNextEventTimeIndex(0L)}")
    }

    @Test
    fun onAdLoadedStoresTheAdUnderItsKey() {
        val container = d5.a_2()
        val ads = listOf(object : e5.e_2 {}, object : i5.d_2 {})
        // The two ads go into one container under the keys "i" and "r".
        AdCallbacks(M.j_2(ads[0], b5.c_2("i"), container), 8).onAdLoaded()
        AdCallbacks(M.j_2(ads[1], b5.c_2("r"), container), 0).onAdLoaded()
        assertEquals(mapOf("i" to ads[0], "r" to ads[1]), container.b)
    }

    @Test
    fun urlResultCallbacksClearTheFlagOrLogTheFailure() {
        val player = VideoPlayer().apply { handlingUrl = true }
        // Both result callbacks clear handlingUrl; onResult also logs the failure under tag "j".
        AdCallbacks(player, 3).onResult("u")
        assertFalse(player.handlingUrl)
        assertEquals("Failed to handleUrl: u. Handling fallback", ShadowLog.getLogsForTag("j")[0].msg)
        player.handlingUrl = true
        AdCallbacks(player, 3).onSuccess()
        assertFalse(player.handlingUrl)
        val props = W.ExpandProperties()
        val cb = AdCallbacks(W(W.AdData(null), W.AdWebView(W.MraidInterface(props)), null), 0)
        // Valid JSON sets width 320 and height 50 on the expand properties.
        cb.onResult("{\"width\":320,\"height\":50}")
        assertEquals("320x50", "${props.width}x${props.height}")
        // Invalid JSON and an error each log one line under tag "d", in that order.
        cb.onResult("not json")
        cb.onError(IllegalStateException("gone"))
        val logs = ShadowLog.getLogsForTag("d").map { it.msg }
        assertTrue(logs[0].startsWith("handleExpandPropertiesResult: Failed. Reason: "))
        assertEquals(listOf("executeGetExpandProperties failed: gone"), logs.drop(1))
    }

    @Test
    fun constructorsCreateTheirContainers() {
        // Each int builds the container type listed at the same position; 0 leaves the target
        // null.
        val kinds = listOf(2, 10, 15, 18, 0).map { AdCallbacks(it).target?.javaClass?.simpleName }
        assertEquals(listOf("Hashtable", "l_2", "LinkedHashSet", "CopyOnWriteArrayList", null), kinds)
        val pool = AdCallbacks(com.yandex.mobile.ads.impl.O2_2("t")).target as ThreadPoolExecutor
        // Core 0, unbounded maximum, 60 s keep-alive and a SynchronousQueue are the settings of a
        // cached thread pool.
        assertEquals("0 ${Int.MAX_VALUE} 60", "${pool.corePoolSize} ${pool.maximumPoolSize} ${pool.getKeepAliveTime(TimeUnit.SECONDS)}")
        assertTrue(pool.queue is SynchronousQueue<*>)
        assertTrue(AdCallbacks(java.io.FileInputStream(File.createTempFile("ads", ".txt"))).target is d8.k_2)
        // Built from the caches and registry, the loader form reports kind 13.
        assertEquals(13, loader().kind)
    }
}
