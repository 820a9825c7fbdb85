package app.coroutines

import kotlin.coroutines.Continuation

/** A continuation that resumes [completion] once its own work is done. */
abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {
    /** Hands the intercepted continuation back to the interceptor that made it. */
    protected open fun releaseIntercepted() {}

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
