package raw

import org.json.JSONObject

/** A stored record, found by [id]. */
interface RawRecord {
    val id: String
}

class RawJsonRecord(override val id: String, val data: JSONObject) : RawRecord
