package pageraccessibility

/** A pager's accessibility support: the pager whose page actions it performs. */
class PagerAccessibilityHelper(val pager: Any?)
