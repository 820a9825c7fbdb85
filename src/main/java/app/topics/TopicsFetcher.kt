/*
 * Fetches ad topics from the Android TopicsManager by suspending until the callback receiver
 * resumes the coroutine with a GetTopicsResponse. It then copies each topic's taxonomy version,
 * model version and id into a TopicsResult. Subclasses change only createRequest.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import compat.ApiCompat
import concurrent.CallbackExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver

abstract class TopicsFetcher(val mTopicsManager: TopicsManager) {
    open fun createRequest(request: TopicsRequest): GetTopicsRequest =
        ApiCompat.prepareTopicsRequest(ApiCompat.newTopicsRequestBuilder()).build()

    open suspend fun fetchTopics(request: TopicsRequest): TopicsResult {
        // Each call builds its own executor and ContinuationReceiver, and the coroutine continues
        // only once that receiver resumes cont.
        val response: GetTopicsResponse = suspendCancellableCoroutine { cont ->
            mTopicsManager.getTopics(createRequest(request), CallbackExecutor(1), ContinuationReceiver(cont))
        }

        val topics = ArrayList<TopicItem>()

        // Topics keep the response's order, and an empty response gives an empty result.
        for (topic in response.topics)
            topics.add(
                TopicItem(
                    taxonomyVersion = topic.taxonomyVersion,
                    modelVersion = topic.modelVersion,
                    topicId = topic.topicId
                )
            )

        return TopicsResult(topics = topics)
    }
}
