/*
 * Checks how ContinuationImpl caches its intercepted continuation and hands it back, and how
 * lambda continuations render as text. The recording interceptor returns a new no-op continuation
 * on each interception and logs it, and it logs every release too, so the event list shows how
 * often each path ran.
 */
package app.coroutines

import org.junit.Assert.*
import org.junit.Test
import kotlin.coroutines.*

class ContinuationImplTest {
    private class Interceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        val events = mutableListOf<Continuation<*>>()
        /**
         * Each call yields a fresh wrapper, so a second interception would appear in events as a
         * different object.
         */
        override fun <T> interceptContinuation(continuation: Continuation<T>) =
            Continuation<T>(continuation.context) {}.also { events += it }
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) { events += continuation }
    }

    private class Step(context: CoroutineContext) : ContinuationImpl(null, context) {
        override fun resumeWith(result: Result<Any?>) {}
    }

    @Test
    fun interceptedAsksTheInterceptorOnceAndReleaseHandsItBack() {
        val interceptor = Interceptor()
        val step = Step(interceptor)
        val intercepted = step.intercepted()
        // The second intercepted() call must return the cached wrapper, and events then holds it
        // twice: once from interception and once from release. After release the step hands back
        // CompletedContinuation.
        assertSame(intercepted, step.intercepted())
        step.releaseIntercepted()
        assertEquals(listOf(intercepted, intercepted), interceptor.events)
        assertSame(CompletedContinuation, step.intercepted())
        // With no interceptor in the context the step is its own intercepted continuation, and
        // releasing it must not throw.
        val plain = Step(EmptyCoroutineContext)
        assertSame(plain, plain.intercepted())
        plain.releaseIntercepted()
    }

    @Test
    fun lambdasRenderAsTheirFunctionTypeUntilTheyHaveACompletion() {
        val completion = Step(EmptyCoroutineContext)
        for (c in listOf(null, completion)) {
            val lambdas = listOf(
                object : LambdaImpl(1, c), (Any?) -> Any? { override fun invoke(p: Any?) = p; override fun resumeWith(result: Result<Any?>) {} },
                object : LambdaWithArity(1, c), (Any?) -> Any? { override fun invoke(p: Any?) = p; override fun resumeWith(result: Result<Any?>) {} },
            )
            // Without a completion each lambda prints starting with "Function1"; with one, it
            // prints starting with "Continuation at ".
            for (l in lambdas) assertTrue("$l", "$l".startsWith(if (c == null) "Function1" else "Continuation at "))
        }
    }
}
