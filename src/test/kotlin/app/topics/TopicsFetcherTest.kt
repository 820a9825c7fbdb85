/*
 * Tests ObservationTopicsFetcher against a shadow TopicsManager. The shadow logs each request's
 * observation flag and answers on the given executor with two topics. That lets the test check
 * both the mapping into TopicItem values and the request the fetcher built.
 */
package app.topics

import android.adservices.topics.*
import android.os.OutcomeReceiver
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.*
import java.util.concurrent.Executor

/** Robolectric has no Topics service: this shadow answers with two topics and keeps the requests. */
@Implements(TopicsManager::class)
class ShadowTopicsManager {
    @Implementation
    fun __constructor__(context: android.content.Context) {}

    @Implementation
    fun getTopics(request: GetTopicsRequest, executor: Executor, receiver: OutcomeReceiver<GetTopicsResponse, Exception>) {
        requests += request.shouldRecordObservation()
        executor.execute { receiver.onResult(GetTopicsResponse.Builder(listOf(Topic(2L, 5L, 10), Topic(2L, 6L, 11))).build()) }
    }

    /**
     * The list lives in the companion, so it is shared by every instance and is not cleared
     * between tests.
     */
    companion object { val requests = mutableListOf<Boolean>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTopicsManager::class])
class TopicsFetcherTest {
    @Test
    fun fetchTopicsAsksWithTheBuiltRequestAndMapsEachTopic() = runBlocking {
        val manager = TopicsManager(getApplicationContext())
        val expected = TopicsResult(listOf(TopicItem(2L, 5L, 10), TopicItem(2L, 6L, 11)))
        // Mode 1 runs first and passes the request's false through, while mode 0 sends true, which
        // gives the logged order [false, true]. Both modes map the two topics in order with the
        // same three values.
        for (mode in 1 downTo 0) assertEquals(expected, ObservationTopicsFetcher(manager, mode).fetchTopics(TopicsRequest(shouldRecordObservation = false)))
        assertEquals(listOf(false, true), ShadowTopicsManager.requests)
    }
}
