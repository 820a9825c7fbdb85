package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.OutcomeReceiver
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/** Robolectric has no Topics service: this shadow answers getTopics with fixed topics and keeps the request. */
@Implements(TopicsManager::class)
class ShadowTopicsManager {
    @Implementation
    fun __constructor__(context: Context) {}

    @Implementation
    fun getTopics(request: GetTopicsRequest, executor: Executor, receiver: OutcomeReceiver<GetTopicsResponse, Exception>) {
        requests += request
        executor.execute { receiver.onResult(GetTopicsResponse.Builder(listOf(Topic(2L, 5L, 10), Topic(2L, 6L, 11))).build()) }
    }

    companion object {
        val requests = mutableListOf<GetTopicsRequest>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTopicsManager::class])
class TopicsFetcherTest {
    @Test
    fun fetchTopicsAsksWithTheBuiltRequestAndMapsEachTopic() = runBlocking {
        ShadowTopicsManager.requests.clear()
        val manager = TopicsManager(ApplicationProvider.getApplicationContext())
        val expected = TopicsResult(listOf(TopicItem(2L, 5L, 10), TopicItem(2L, 6L, 11)))
        assertEquals(expected, ObservationTopicsFetcher(manager, 1).fetchTopics(TopicsRequest(shouldRecordObservation = false)))
        assertEquals(expected, ObservationTopicsFetcher(manager, 0).fetchTopics(TopicsRequest(shouldRecordObservation = false)))
        assertEquals(listOf(false, true), ShadowTopicsManager.requests.map { it.shouldRecordObservation() })
    }
}
