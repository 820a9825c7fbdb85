package suspending

/** A suspended call waiting for its result. */
typealias CallContinuation<T> = kotlin.coroutines.Continuation<T>
