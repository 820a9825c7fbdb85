package http

/** An HTTP response: the raw status and the parsed body. */
class HttpResponse(val raw: RawResponse, val body: Any?) {
    class RawResponse(val code: Int) {
        fun isSuccessful(): Boolean = code in 200..299
    }
}
