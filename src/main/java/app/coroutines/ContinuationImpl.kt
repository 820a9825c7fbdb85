/*
 * Coroutine continuation that caches its intercepted form. intercepted() asks the context's
 * ContinuationInterceptor once and keeps the result, or keeps itself when there is no interceptor.
 * releaseIntercepted hands a wrapped continuation back to that interceptor. It then stores
 * CompletedContinuation, which later intercepted() calls return.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Throws IllegalStateException when no context was given, for example a null completion in the
     * one-argument constructor.
     */
    override val context: CoroutineContext
        get() = checkNotNull(value = _context)

    @Transient
    private var intercepted: Continuation<Any?>? = null

    public fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(continuation = this)
                ?: this)
                .also { intercepted = it }
    }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(
                continuation = intercepted
            )
        }
        this.intercepted = CompletedContinuation
    }
}
