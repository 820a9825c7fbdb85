package adcontext

/** What an ad load needs when it finishes: where to keep the ad, the request, and the loaded ad. */
class AdLoadContext(val registry: Any?, val request: Any?, val ad: Any?)
