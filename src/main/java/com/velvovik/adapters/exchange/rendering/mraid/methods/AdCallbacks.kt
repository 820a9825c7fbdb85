/*
 * A single callback object whose behaviour is chosen by the integer kind and whose working object
 * is the untyped target field. Each constructor fixes both, and each method casts target back to
 * the type that method needs. The class handles URL-handling outcomes for a video player and
 * applies MRAID expand properties parsed from JSON. It also collapses an MRAID ad, builds and
 * checks Coil memory-cache keys and entries, turns HTTP call outcomes into a completed future or a
 * resumed coroutine, and registers a loaded ad in a request container. A method called on an
 * instance built with a different target type fails with ClassCastException.
 */
package com.velvovik.adapters.exchange.rendering.mraid.methods

import A2.l_2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.util.Log
import android.widget.RatingBar

import androidx.appcompat.widget.i1_2
import androidx.cardview.widget.CardView

import coil.EventListener
import coil.decode.DataSource
import coil.key.Keyer
import coil.memory.MemoryCache
import coil.memory.MemoryCache.Key
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size

import com.android.billingclient.api.G_2
import com.applovin.impl.J2_2
import com.velvovik.adapters.exchange.rendering.interstitial.InterstitialController
import com.velvovik.adapters.exchange.rendering.models.MraidAdModel
import com.velvovik.adapters.exchange.rendering.mraid.handler.MraidCommandListener
import com.velvovik.adapters.exchange.rendering.utils.url.UrlListener
import com.velvovik.adapters.exchange.rendering.video.VideoPlayer
import com.velvovik.adapters.exchange.rendering.views.webview.WebViewContainer
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.yandex.mobile.ads.impl.O2_2

import f1.j_2

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.util.Hashtable
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation

import org.json.JSONObject

import w8.M_2
import w8.n_2

/**
 * Methods pick their behaviour from kind or assume one target type outright, so the constructor
 * used must match the methods later called.
 */
class AdCallbacks : UrlListener, MraidCommandListener, com.google.android.material.button.a_2, b5.b_2, f3.f_2,
    org.chromium.net.c_2, w8.g_2 {
    // Selects which of the callback behaviours this instance provides
    @JvmField
    val kind: Int

    /**
     * Public and mutable, so it can be swapped after construction; every method reads it fresh at
     * call time.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind is fixed at 13 and the loader becomes target, which getCacheValue and newCacheKey later
     * cast back.
     */
    constructor(loader: b1.j_2, requestService: b0.p_2) {
        this.kind = 13
        this.target = loader
    }

    constructor(
        cardView: CardView,
        button: MaterialButton,
        textView: MaterialTextView,
        ratingBar: RatingBar,
        otherTextView: MaterialTextView,
    ) {
        this.kind = 24
        this.target = cardView
    }

    /**
     * Kinds 2, 10, 15 and 18 start with a fresh object as target; any other kind leaves target
     * null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> target = Hashtable<Any?, Any?>()
            10 -> target = j8.l_2(i8.b_2.j, TimeUnit.MINUTES)
            15 -> target = LinkedHashSet<Any?>()
            18 -> target = CopyOnWriteArrayList<Any?>()
        }
    }

    constructor(stream: FileInputStream) {
        this.kind = 9
        this.target = d8.k_2(stream, Charsets.UTF_8)
    }

    constructor(threadFactory: O2_2) {
        this.kind = 14
        // With zero core threads, no maximum and a SynchronousQueue, each task is handed straight
        // to an idle thread or a new one, and idle threads end after 60 seconds.
        this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    /**
     * Kind 3 treats the string as the URL that failed and clears the player's flag so another URL
     * can be handled; every other kind reads the string as expand-properties JSON.
     */
    override fun onResult(s: String) {
        when (kind) {
            3 -> {
                (this.target as VideoPlayer).handlingUrl = false
                val str = "Failed to handleUrl: " + s + ". Handling fallback"
                com.android.billingclient.api.Messages.log(Log.DEBUG, "j", str)
            }
            else -> {
                val ad = this.target as WebViewContainer
                val adData = ad.adData
                val expandedView = ad.expandedView
                // The expanded view wins; bannerView is used only when no expanded view exists.
                val expandProperties = (expandedView ?: ad.bannerView).getMRAIDInterface().expandProperties
                try {
                    val json = JSONObject(s)
                    // Missing keys become 0, so {"width":320} sets 320 by 0.
                    expandProperties.width = json.optInt("width", 0)
                    expandProperties.height = json.optInt("height", 0)
                    adData.b
                } catch (ex: Exception) {
                    // Malformed JSON throws in the JSONObject constructor before any field is
                    // written, so the properties stay as they were.
                    J2_2.v(ex, StringBuilder("handleExpandPropertiesResult: Failed. Reason: "), "d")
                }
            }
        }
    }

    /**
     * Casts target as VideoPlayer whatever the kind, matching the flag reset of kind 3 in
     * onResult.
     */
    override fun onSuccess() {
        val player = this.target as VideoPlayer
        player.handlingUrl = false
    }

    override fun onError(exception: Exception) {
        J2_2.v(exception, StringBuilder("executeGetExpandProperties failed: "), "d")
    }

    @Throws(FileNotFoundException::class)
    override fun b(): FileChannel {
        // Each call opens a new stream; closing the returned channel also closes that stream. A
        // missing file throws FileNotFoundException.
        return FileInputStream(this.target as File).channel
    }

    /**
     * Returns false when there is nothing to collapse. Otherwise it notifies the listener when the
     * flag is set, tears down any interstitial controller, clears the state and returns true.
     */
    fun handleCollapse(): Boolean {
        val target = this.target as l_2
        val mraidState = target.f as G_2?
        if (mraidState == null) {
            return false
        }
        if (mraidState.b) {
            val model = (target.a_5 as i1_2).d as MraidAdModel
            com.android.billingclient.api.Messages.log(Log.DEBUG, "i", "MRAID ad collapsed")
            val adViewController = model.adViewController
            if (adViewController != null) {
                adViewController.listener.onCollapsed()
            }
        }
        val mraidState2 = target.f as G_2
        val interstitialController = mraidState2.f as InterstitialController?
        if (interstitialController != null) {
            // cancel runs before release, and the reference is then nulled so a later collapse
            // never touches a released controller.
            interstitialController.cancel()
            (mraidState2.f as InterstitialController).release()
            mraidState2.f = null
        }
        // After this, a repeated call stops at the null check and returns false.
        target.f = null
        return true
    }

    /**
     * A null target is ignored; passing true allows the running task to be interrupted.
     */
    fun cancelTask() {
        (this.target as AsyncTask<*, *, *>?)?.cancel(true)
    }

    fun commitAndGet(): d1.h? {
        val sink = this.target as C0.b_2
        val lock = sink.d as d1.f_2
        // The call to q and the read run under one lock, so no other holder of that lock can run
        // between them.
        val snapshot = synchronized(lock) {
            sink.q(true)
            lock.d((sink.b as d1.b_2).a)
        }
        // A null read gives null rather than a wrapped value.
        return if (snapshot != null) d1.h(snapshot) else null
    }

    /**
     * Kind 20 completes a future with response.b on success, or exceptionally with an exception
     * built from the response. Other kinds resume the coroutine with the whole response and leave
     * success checks to the caller.
     */
    override fun f(call: w8.d_2, response: M_2) {
        when (kind) {
            20 -> {
                val success = response.a.h()
                val future = this.target as w8.h<Any?>
                if (success) {
                    future.complete(response.b)
                } else {
                    future.completeExceptionally(n_2(response))
                }
            }
            else -> {
                (this.target as Continuation<Any?>).resumeWith(Result.success(response))
            }
        }
    }

    /**
     * Returns the cached entry only when reads are enabled, the key is present and the bitmap
     * suits the request's config and size; otherwise it returns null.
     */
    fun getCacheValue(
        request: ImageRequest,
        cacheKey: Key,
        size: Size,
        scale: Scale,
    ): MemoryCache.Value? {
        if (!request.memoryCachePolicy.readEnabled) {
            return null
        }
        val caches = (this.target as b1.j_2).c.value
        val memoryCacheValue: MemoryCache.Value? = if (caches != null) {
            // caches.a is searched first; caches.b is consulted only on a miss there.
            caches.a[cacheKey] ?: caches.b[cacheKey]
        } else {
            null
        }
        if (memoryCacheValue != null) {
            val bitmap = memoryCacheValue.bitmap
            val config = bitmap.config
            val isValid: Boolean
            // A bitmap with no config is checked as ARGB_8888.
            if (b0.p_2.s(request, config ?: Bitmap.Config.ARGB_8888)) {
                val isSampled = memoryCacheValue.extras["coil#is_sampled"] as? Boolean ?: false
                // An ORIGINAL request accepts only a full, unsampled bitmap.
                if (size == Size.ORIGINAL) {
                    isValid = !isSampled
                } else {
                    val targetSize = cacheKey.extras["coil#transformation_size"]
                    if (targetSize != null) {
                        // When the key records a transformation size, only an exact string match
                        // with the requested size passes.
                        isValid = targetSize == size.toString()
                    } else {
                        val intWidth = bitmap.width
                        val intHeight = bitmap.height
                        val widthDimension = size.width
                        // A dimension that is not Dimension.Pixels is treated as unbounded.
                        val dstWidth = if (widthDimension is Dimension.Pixels) widthDimension.px else Int.MAX_VALUE
                        val heightDimension = size.height
                        val dstHeight = if (heightDimension is Dimension.Pixels) heightDimension.px else Int.MAX_VALUE
                        // For a 200x100 bitmap and a 100x100 target, FIT gives 0.5 (the smaller
                        // ratio) and FILL gives 1.0 (the larger).
                        val multiplier = coil.decode.DecodeUtils.computeSizeMultiplier(intWidth, intHeight, dstWidth, dstHeight, scale)
                        val allowInexactSize = o1.d_2.a(request)
                        // Without inexact sizing, each dimension must be unbounded or within one
                        // pixel of the bitmap.
                        var sizeMatches = false
                        if (allowInexactSize) {
                            // Capping at 1 compares upscale requests against the bitmap's own
                            // size.
                            val coercedScale = if (multiplier > 1.0) 1.0 else multiplier
                            // One matching dimension is enough. In the 200x100 FIT example, 0.5
                            // scales to 100x50, and the width matches exactly.
                            if (Math.abs(dstWidth - intWidth * coercedScale) <= 1.0 ||
                                Math.abs(dstHeight - coercedScale * intHeight) <= 1.0
                            ) {
                                sizeMatches = true
                            }
                        } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - intWidth) <= 1) &&
                            (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - intHeight) <= 1)
                        ) {
                            sizeMatches = true
                        }
                        // A size mismatch still passes when the multiplier is exactly 1 or inexact
                        // sizing is allowed, unless the multiplier exceeds 1 on a sampled bitmap.
                        isValid = sizeMatches ||
                            !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
                    }
                }
            } else {
                isValid = false
            }
            if (isValid) {
                return memoryCacheValue
            }
        }
        return null
    }

    /**
     * The time is ignored; the stored list is returned for any moment.
     */
    override fun getCues(j: Long): List<*> {
        return this.target as List<*>
    }

    override fun getEventTime(i: Int): Long {
        return 0L
    }

    /**
     * With event time 0 and a next index of -1, one event at time 0 is reported and no later one.
     */
    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun getNextEventTimeIndex(j: Long): Int {
        return -1
    }

    /**
     * Keyers are tried in list order. The first whose registered class accepts the data and yields
     * a non-null key wins, and if none does the result is null.
     */
    fun newCacheKey(request: ImageRequest, data: Any, options: Options, eventListener: EventListener): Key? {
        val loader = this.target as b1.j_2
        val keyers = loader.f.keyers
        val count = keyers.size
        var index = 0
        var key: String? = null
        while (index < count) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as Keyer<Any>?
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                key = (keyer as Keyer<Any>).key(data, options)
                if (key != null) {
                    break
                }
            }
            index++
        }
        if (key == null) {
            return null
        }
        // Request parameters marked as memory-cache keys become the key's extras, copied in
        // iteration order.
        val extras = request.parameters.memoryCacheKeys()
        val emptyExtras = emptyMap<String, String>()
        val map: Map<*, *>
        if (extras.isEmpty()) {
            map = emptyExtras
        } else {
            map = LinkedHashMap<Any?, Any?>()
            val iterator = extras.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                map.put(entry.key, entry.value)
            }
        }
        if (map.isEmpty()) {
            return Key(key, emptyExtras)
        }
        return Key(key, map.toMap() as Map<String, String>)
    }

    /**
     * Kind 8 casts request.c to e5.e_2, and every other kind casts it to i5.d_2. Both store it in
     * requestContainer.b under interstitial.a.
     */
    override fun onAdLoaded() {
        when (kind) {
            8 -> {
                val request = this.target as M.j_2
                val requestContainer = request.f as d5.a_2
                val interstitial = request.d as b5.c_2
                requestContainer.b.put(interstitial.a, request.c as e5.e_2)
            }
            else -> {
                val request = this.target as M.j_2
                val requestContainer = request.f as d5.a_2
                val interstitial = request.d as b5.c_2
                requestContainer.b.put(interstitial.a, request.c as i5.d_2)
            }
        }
    }

    /**
     * Failure counterpart of f: kind 20 fails the future, and other kinds resume the continuation
     * with the throwable.
     */
    override fun i(call: w8.d_2, output: Throwable) {
        when (kind) {
            20 -> {
                (this.target as w8.h<Any?>).completeExceptionally(output)
            }
            else -> {
                (this.target as Continuation<Any?>).resumeWith(Result.failure(output))
            }
        }
    }

    companion object {
        @JvmStatic
        fun createSuccessResult(
            chain: j_2?,
            request: ImageRequest,
            cacheKey: Key,
            cacheValue: MemoryCache.Value,
        ): SuccessResult {
            val bitmap = cacheValue.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = DataSource.MEMORY_CACHE
            val value = cacheValue.extras["coil#disk_cache_key"] as? String
            val isSampled = cacheValue.extras["coil#is_sampled"] as? Boolean ?: false
            o1.f_2.a
            // The last argument is true only when chain is non-null and its g is set.
            return SuccessResult(
                drawable,
                request,
                dataSource,
                cacheKey,
                value,
                isSampled,
                chain != null && chain.g,
            )
        }
    }
}
