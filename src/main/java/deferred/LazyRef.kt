package deferred

/** A value made on first use. */
typealias LazyRef = Lazy<Any?>
