package bitmapcache

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key
import java.lang.ref.WeakReference

/** Bitmaps held weakly by key, each with its extras and byte size. */
class WeakBitmapCache {
    class Entry(bitmap: Bitmap, val extras: Map<*, *>?, val size: Int) {
        val bitmap = WeakReference(bitmap)
    }

    val entries = HashMap<Key, Entry>()

    fun put(key: Key, bitmap: Bitmap, extras: Map<*, *>?, size: Int) {
        entries[key] = Entry(bitmap, extras, size)
    }
}
