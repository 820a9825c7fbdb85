package tagging

/** A tag, known by its id. */
class Tag(val id: String)
