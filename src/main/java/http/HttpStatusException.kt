package http

/** A call answered with an unsuccessful status. */
class HttpStatusException(val response: HttpResponse) : RuntimeException("HTTP ${response.raw.code}")
