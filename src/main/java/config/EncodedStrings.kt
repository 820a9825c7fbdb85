package config

/** The app's hidden string data. None is available here, so the payload is empty. */
object EncodedStrings {
    val payload: ByteArray = ByteArray(0)
}
