/*
 * Suspend lambda base carrying its arity. Without a completion, toString renders the lambda
 * through Reflection, otherwise the continuation text.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaImpl(override val arity: Int, completion: Continuation<Any?>?) :
    ContinuationImpl(completion = completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
