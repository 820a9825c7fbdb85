package expressions

import androidx.appcompat.app.K

/** An expression evaluated by an evaluator. */
fun interface Expression {
    fun evaluate(evaluator: K): Any?
}
