package http

/** Told when an HTTP call completes with a response or fails. */
interface CallCallback {
    fun completeCall(call: HttpCall?, resp: HttpResponse?)
    fun failCall(call: HttpCall?, t: Throwable)
}
