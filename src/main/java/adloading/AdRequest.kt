package adloading

/** An ad request; loaded ads are kept under its key. */
class AdRequest(val key: String)
