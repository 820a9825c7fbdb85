package api

import request.ApiRequest

/** The remote service: answers [request] for [key]. */
fun interface RemoteApi {
    fun fetch(key: String, request: ApiRequest): Any?
}
