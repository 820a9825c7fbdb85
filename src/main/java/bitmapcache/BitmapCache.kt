package bitmapcache

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key

/** An image loader's memory cache of bitmaps by key. */
interface BitmapCache {
    fun lookupCache(key: Key): CachedBitmap?
    fun putBitmapInCache(key: Key, bitmap: Bitmap, data: Map<*, *>?)
}
