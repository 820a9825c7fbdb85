package model

/** A set of items a tag's state shows. */
class ItemSet(val items: List<Any?>)
