package tags

/** Tags by data tag. */
typealias TagStore = MutableMap<String, String>
