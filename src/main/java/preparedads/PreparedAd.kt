package preparedads

/** An ad prepared for showing. */
open class PreparedAd
