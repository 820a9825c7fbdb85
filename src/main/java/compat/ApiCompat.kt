package compat

import android.adservices.topics.GetTopicsRequest

/** Calls into the platform's Topics API, kept apart from callers that also run on older releases. */
object ApiCompat {
    fun newTopicsRequestBuilder() = GetTopicsRequest.Builder()

    fun prepareTopicsRequest(builder: GetTopicsRequest.Builder): GetTopicsRequest.Builder = builder
}
