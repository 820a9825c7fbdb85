/*
 * Topics fetcher with a mode switch. Mode 1 builds a request that copies shouldRecordObservation
 * from the TopicsRequest. Every other mode uses the base request, which ignores that flag.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import compat.ApiCompat

class ObservationTopicsFetcher(
    manager: TopicsManager,
    val mode: Int,
) : TopicsFetcher(mTopicsManager = manager) {
    override fun createRequest(request: TopicsRequest): GetTopicsRequest {
        when (mode) {
            1 ->
                return ApiCompat.prepareTopicsRequest(ApiCompat.newTopicsRequestBuilder())
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
        }
        return super.createRequest(request = request)
    }
}
