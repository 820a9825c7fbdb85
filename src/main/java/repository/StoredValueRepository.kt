package repository

import raw.RawRecord

/** Stored values: the records in memory ([cache]) and the [database] that keeps them. */
class StoredValueRepository(val database: Database) {
    val cache = HashMap<String, RawRecord>()

    class Database(val statementRunner: Any)

    companion object {
        /** Each failure of a storage run as a [StorageError]. */
        fun collectErrors(errors: List<Exception>): List<StorageError> = errors.map { StorageError(it) }
    }
}

/** A failed storage statement. */
class StorageError(cause: Exception) : Exception(cause.message, cause)
