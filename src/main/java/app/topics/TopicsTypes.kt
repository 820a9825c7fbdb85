package app.topics

/** What a topics fetch asks for: the calling SDK and whether the call counts as an observation. */
data class TopicsRequest(val adsSdkName: String = "", val shouldRecordObservation: Boolean = true)

data class TopicItem(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)

data class TopicsResult(val topics: List<TopicItem>)
