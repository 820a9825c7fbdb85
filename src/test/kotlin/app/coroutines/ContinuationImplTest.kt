package app.coroutines

import org.junit.Assert.*
import org.junit.Test
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ContinuationImplTest {
    private class Interceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        var asked = 0
        var released: Continuation<*>? = null

        override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
            asked++
            return Continuation(continuation.context) { continuation.resumeWith(it) }
        }

        override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
            released = continuation
        }
    }

    private class Step(context: CoroutineContext) : ContinuationImpl(null, context) {
        override fun resumeWith(result: Result<Any?>) {}
    }

    @Test
    fun interceptedAsksTheInterceptorOnceAndReleaseHandsItBack() {
        val interceptor = Interceptor()
        val step = Step(interceptor)
        val intercepted = step.intercepted()
        assertNotSame(step, intercepted)
        assertSame(intercepted, step.intercepted())
        assertEquals(1, interceptor.asked)
        step.releaseIntercepted()
        assertSame(intercepted, interceptor.released)
        assertSame(CompletedContinuation, step.intercepted())
        val plain = Step(EmptyCoroutineContext)
        assertSame(plain, plain.intercepted())
        plain.releaseIntercepted()
    }

    @Test
    fun lambdasRenderAsTheirFunctionTypeUntilTheyHaveACompletion() {
        val completion = Step(EmptyCoroutineContext)
        fun impl(completion: Continuation<Any?>?) = object : LambdaImpl(1, completion), (Any?) -> Any? {
            override fun invoke(p: Any?) = p
            override fun resumeWith(result: Result<Any?>) {}
        }
        fun withArity(completion: Continuation<Any?>?) = object : LambdaWithArity(1, completion), (Any?) -> Any? {
            override fun invoke(p: Any?) = p
            override fun resumeWith(result: Result<Any?>) {}
        }
        for (lambda in listOf(impl(null), withArity(null))) assertTrue(lambda.toString(), lambda.toString().startsWith("Function1"))
        for (lambda in listOf(impl(completion), withArity(completion))) assertTrue(lambda.toString().startsWith("Continuation at "))
        assertEquals(1, impl(null).arity)
        assertSame(EmptyCoroutineContext, withArity(completion).context)
    }
}
