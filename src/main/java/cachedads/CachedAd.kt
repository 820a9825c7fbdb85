package cachedads

/** An ad kept ready in the cache. */
open class CachedAd
