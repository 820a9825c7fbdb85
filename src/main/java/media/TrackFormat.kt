package media

/** A media track's role flags, language tag and own label. */
class TrackFormat(val flags: Int, val language: String?, val label: String = "")
