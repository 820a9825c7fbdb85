package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A restricted continuation: it runs without a coroutine context of its own. */
abstract class BaseLambdaContinuation(completion: Continuation<Any?>?) : BaseContinuationImpl(completion) {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
