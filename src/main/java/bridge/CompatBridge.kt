package bridge

import statements.Statement

/**
 * Bridge to [target]: the view of a window insets controller, or the table statements run against.
 */
class CompatBridge(private val target: Any?) {
    class Result(val errors: List<Exception>)

    /** Runs each statement against the target; a failing statement's error is collected and the rest still run. */
    fun execute(mode: Int, vararg statements: Statement): Result {
        val errors = ArrayList<Exception>()
        for (statement in statements) {
            try {
                statement.execute(target)
            } catch (e: Exception) {
                errors.add(e)
            }
        }
        return Result(errors)
    }
}
