package pager

/** Holds the pager an accessibility command acts on. */
class AdRequestHolder(val viewPager: Any)
