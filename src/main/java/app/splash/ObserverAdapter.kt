/*
 * Wraps one of three callback types as a LiveData Observer and exposes that callback through
 * FunctionAdapter. As a result, two adapters over the same callback compare equal and hash alike.
 * kind fixes which type fn is cast to in every method, and a mismatch throws ClassCastException on
 * first use.
 */
package app.splash

import androidx.lifecycle.Observer
import expression.ExpressionCallback
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to the wrapped function and compares by that function.
 */
class ObserverAdapter(
    private val kind: Int,
    private val fn: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (fn as ResultCallback).invoke(value)
            1 -> (fn as StateCallback).invoke(value)
            else -> (fn as ExpressionCallback).invoke(value)
        }
    }

    /**
     * Equality holds only against an object that is both an Observer and a FunctionAdapter whose
     * delegate equals fn, so any other object, including a plain Observer, is never equal.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> if (other is Observer<*> && other is FunctionAdapter)
            (fn as ResultCallback).equals(other.getFunctionDelegate()) else false
        1 -> if (other is Observer<*> && other is FunctionAdapter)
            (fn as StateCallback).equals(other.getFunctionDelegate()) else false
        else -> if (other is Observer<*> && other is FunctionAdapter)
            (fn as ExpressionCallback).equals(other.getFunctionDelegate()) else false
    }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> fn as ResultCallback
        1 -> fn as StateCallback
        else -> fn as ExpressionCallback
    }

    override fun hashCode(): Int = when (kind) {
        0 -> (fn as ResultCallback).hashCode()
        1 -> (fn as StateCallback).hashCode()
        else -> (fn as ExpressionCallback).hashCode()
    }
}
