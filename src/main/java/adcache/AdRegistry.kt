package adcache

/** Loaded ads by request key. */
class AdRegistry {
    val ads = HashMap<String, Any>()
}
