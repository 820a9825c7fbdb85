package bitmapcache

/** coil's cached bitmap with its extras. */
typealias CachedBitmap = coil.memory.MemoryCache.Value
