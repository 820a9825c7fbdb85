package reporting

import repository.StorageError

/** Receives storage errors. */
fun interface ErrorSink {
    fun onError(error: StorageError)
}
