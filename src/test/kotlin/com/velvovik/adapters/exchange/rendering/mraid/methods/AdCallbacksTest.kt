package com.velvovik.adapters.exchange.rendering.mraid.methods

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.i1_2
import androidx.cardview.widget.CardView
import android.widget.RatingBar
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import coil.ComponentRegistry
import coil.EventListener
import coil.decode.DataSource
import coil.key.Keyer
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.Options
import coil.size.Precision
import coil.size.Scale
import coil.size.Size
import com.android.billingclient.api.G_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.velvovik.adapters.exchange.rendering.interstitial.InterstitialController
import com.velvovik.adapters.exchange.rendering.models.AdViewController
import com.velvovik.adapters.exchange.rendering.models.MraidAdModel
import com.velvovik.adapters.exchange.rendering.video.VideoPlayer
import com.velvovik.adapters.exchange.rendering.views.webview.WebViewContainer
import com.yandex.mobile.ads.impl.O2_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Hashtable
import java.util.concurrent.*
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class AdCallbacksTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val strong = MemoryCache.Builder(ctx).build()
    private val weak = MemoryCache.Builder(ctx).build()
    private val call = object : w8.d_2 {}

    private fun loader(components: ComponentRegistry = ComponentRegistry()) =
        AdCallbacks(b1.j_2(lazyOf(i1.c_2(strong, weak)), components), b0.p_2())

    private fun request(setup: ImageRequest.Builder.() -> Unit = {}) = ImageRequest.Builder(ctx).data("u").apply(setup).build()

    private fun bitmap() = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)

    private fun <T : Any> ComponentRegistry.Builder.keyer(type: Class<T>, key: (T) -> String?) =
        add(object : Keyer<T> { override fun key(data: T, options: Options) = key(data) }, type)

    @Test
    fun getCacheValueLooksInTheFirstCacheThenTheSecondAndChecksTheValue() {
        val cb = loader()
        val key = MemoryCache.Key("k")
        val px = Size(100, 100)
        assertNull(cb.getCacheValue(request(), key, px, Scale.FIT))
        val second = MemoryCache.Value(bitmap())
        weak[key] = second
        assertSame(second.bitmap, cb.getCacheValue(request(), key, px, Scale.FIT)?.bitmap)
        assertNull(cb.getCacheValue(request { memoryCachePolicy(CachePolicy.WRITE_ONLY) }, key, px, Scale.FIT))
        val first = MemoryCache.Value(bitmap(), mapOf("coil#is_sampled" to true))
        strong[key] = first
        assertSame(first.bitmap, cb.getCacheValue(request(), key, px, Scale.FIT)?.bitmap)
        // A sampled bitmap never serves the original size; a smaller size needs inexact precision.
        assertNull(cb.getCacheValue(request(), key, Size.ORIGINAL, Scale.FIT))
        assertNull(cb.getCacheValue(request { precision(Precision.EXACT) }, key, Size(50, 50), Scale.FIT))
        assertSame(first.bitmap, cb.getCacheValue(request { precision(Precision.INEXACT) }, key, Size(50, 50), Scale.FIT)?.bitmap)
        val transformed = MemoryCache.Key("t", mapOf("coil#transformation_size" to Size(50, 50).toString()))
        strong[transformed] = first
        assertSame(first.bitmap, cb.getCacheValue(request(), transformed, Size(50, 50), Scale.FIT)?.bitmap)
        assertNull(cb.getCacheValue(request(), transformed, px, Scale.FIT))
    }

    @Test
    fun newCacheKeyTakesTheFirstAcceptingKeyerWithAKey() {
        val components = ComponentRegistry.Builder()
            .keyer(Int::class.javaObjectType) { "int" }
            .keyer(String::class.java) { null }
            .keyer(String::class.java) { "s:$it" }
            .build()
        val cb = loader(components)
        val options = Options(ctx)
        assertEquals(MemoryCache.Key("s:x"), cb.newCacheKey(request(), "x", options, EventListener.NONE))
        assertNull(cb.newCacheKey(request(), 1.5, options, EventListener.NONE))
        val withExtras = request { setParameter("p", 1, "1") }
        assertThrows(ClassCastException::class.java) { cb.newCacheKey(withExtras, "x", options, EventListener.NONE) }
    }

    @Test
    fun createSuccessResultBuildsTheResultFromTheCachedBitmap() {
        val bmp = bitmap()
        val key = MemoryCache.Key("k")
        val full = MemoryCache.Value(bmp, mapOf("coil#disk_cache_key" to "d", "coil#is_sampled" to true))
        val result = AdCallbacks.createSuccessResult(f1.j_2(true), request(), key, full)
        assertSame(bmp, (result.drawable as BitmapDrawable).bitmap)
        assertEquals(DataSource.MEMORY_CACHE, result.dataSource)
        assertEquals(listOf(key, "d", true, true), listOf(result.memoryCacheKey, result.diskCacheKey, result.isSampled, result.isPlaceholderCached))
        val bare = AdCallbacks.createSuccessResult(null, request(), key, MemoryCache.Value(bmp))
        assertEquals(listOf(null, false, false), listOf(bare.diskCacheKey, bare.isSampled, bare.isPlaceholderCached))
    }

    @Test
    fun fAndICompleteTheFutureOrResumeTheContinuation() {
        val ok = w8.h<Any?>()
        AdCallbacks(ok, 20).f(call, w8.M_2(w8.M_2.Raw(200), "body"))
        assertEquals("body", ok.get())
        val notFound = w8.M_2(w8.M_2.Raw(404), null)
        val bad = w8.h<Any?>()
        AdCallbacks(bad, 20).f(call, notFound)
        assertSame(notFound, (assertThrows(ExecutionException::class.java) { bad.get() }.cause as w8.n_2).a)
        val failure = IOException()
        val failed = w8.h<Any?>()
        AdCallbacks(failed, 20).i(call, failure)
        assertSame(failure, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
        var resumed: Result<Any?>? = null
        val continuation = Continuation<Any?>(EmptyCoroutineContext) { resumed = it }
        AdCallbacks(continuation, 0).f(call, notFound)
        assertSame(notFound, resumed!!.getOrNull())
        AdCallbacks(continuation, 0).i(call, failure)
        assertSame(failure, resumed!!.exceptionOrNull())
    }

    @Test
    fun handleCollapseNotifiesAndReleasesOnceThenReturnsFalse() {
        val events = mutableListOf<String>()
        val controller = object : InterstitialController() {
            override fun cancel() { events += "cancel" }
            override fun release() { events += "release" }
        }
        val owner = i1_2().apply { d = MraidAdModel(AdViewController { events += "collapsed" }) }
        val cb = AdCallbacks(A2.l_2(G_2(true, controller), owner), 0)
        assertTrue(cb.handleCollapse())
        assertEquals(listOf("collapsed", "cancel", "release"), events)
        assertFalse(cb.handleCollapse())
        assertEquals(3, events.size)
    }

    @Test
    fun bOpensANewChannelOnTheFileEachCall() {
        val file = File.createTempFile("ads", ".bin").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val cb = AdCallbacks(file, 0)
        cb.b().use { a -> cb.b().use { b -> assertNotSame(a, b); assertEquals(3L, b.size()) } }
        assertThrows(FileNotFoundException::class.java) { AdCallbacks(File(file.path + ".gone"), 0).b() }
    }

    @Test
    fun cuesAllApplyAtTimeZero() {
        val cues = listOf("a", "b")
        val cb = AdCallbacks(cues, 0)
        assertSame(cues, cb.getCues(5L))
        assertEquals(0L, cb.getEventTime(0))
        assertEquals(1, cb.getEventTimeCount())
        assertEquals(-1, cb.getNextEventTimeIndex(0L))
    }

    @Test
    fun onAdLoadedStoresTheAdUnderItsKey() {
        val container = d5.a_2()
        val interstitial = object : e5.e_2 {}
        val rewarded = object : i5.d_2 {}
        AdCallbacks(M.j_2(interstitial, b5.c_2("i"), container), 8).onAdLoaded()
        AdCallbacks(M.j_2(rewarded, b5.c_2("r"), container), 0).onAdLoaded()
        assertEquals(mapOf("i" to interstitial, "r" to rewarded), container.b)
    }

    @Test
    fun urlResultCallbacksClearTheFlagOrLogTheFailure() {
        val player = VideoPlayer().apply { handlingUrl = true }
        AdCallbacks(player, 3).onResult("u")
        assertFalse(player.handlingUrl)
        assertEquals("Failed to handleUrl: u. Handling fallback", ShadowLog.getLogsForTag("j").last().msg)
        player.handlingUrl = true
        AdCallbacks(player, 3).onSuccess()
        assertFalse(player.handlingUrl)
        val view = WebViewContainer.AdWebView(WebViewContainer.MraidInterface(null))
        val container = AdCallbacks(WebViewContainer(WebViewContainer.AdData(null), view, null), 0)
        container.onResult("{\"width\":1}")
        assertTrue(ShadowLog.getLogsForTag("d").isEmpty())
        container.onResult("not json")
        container.onError(IllegalStateException("gone"))
        val logs = ShadowLog.getLogsForTag("d").map { it.msg }
        assertTrue(logs[0].startsWith("handleExpandPropertiesResult: Failed. Reason: "))
        assertEquals("executeGetExpandProperties failed: gone", logs[1])
    }

    @Test
    fun constructorsCreateTheirContainers() {
        assertTrue(AdCallbacks(2).target is Hashtable<*, *>)
        assertEquals(TimeUnit.MINUTES, (AdCallbacks(10).target as j8.l_2).unit)
        assertTrue(AdCallbacks(15).target is LinkedHashSet<*>)
        assertTrue(AdCallbacks(18).target is CopyOnWriteArrayList<*>)
        assertNull(AdCallbacks(0).target)
        val pool = AdCallbacks(O2_2("t")).target as ThreadPoolExecutor
        assertEquals(listOf(0, Int.MAX_VALUE, 60L), listOf(pool.corePoolSize, pool.maximumPoolSize, pool.getKeepAliveTime(TimeUnit.SECONDS)))
        assertTrue(pool.queue is SynchronousQueue<*>)
        val reader = AdCallbacks(java.io.FileInputStream(File.createTempFile("ads", ".txt")))
        assertTrue(reader.kind == 9 && reader.target is d8.k_2)
        val loader = loader()
        assertEquals(13, loader.kind)
        val themed = ContextThemeWrapper(ctx, com.google.android.material.R.style.Theme_MaterialComponents)
        val card = CardView(themed)
        val cb = AdCallbacks(card, MaterialButton(themed), MaterialTextView(themed), RatingBar(themed), MaterialTextView(themed))
        assertEquals(listOf(24, card), listOf(cb.kind, cb.target))
    }
}
