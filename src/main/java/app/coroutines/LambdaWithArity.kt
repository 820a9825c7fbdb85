/*
 * Suspend lambda base with final arity and toString. A null completion renders through Reflection,
 * otherwise BaseLambdaContinuation's text.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaWithArity
constructor(
    final override val arity: Int,
    completion: Continuation<Any?>?,
) : BaseLambdaContinuation(completion), FunctionBase<Any?> {
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
