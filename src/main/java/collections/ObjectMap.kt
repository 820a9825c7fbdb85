package collections

/** A map of named objects. */
typealias ObjectMap = Map<String, Any?>
