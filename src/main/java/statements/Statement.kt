package statements

/** One storage statement, run against a table. */
fun interface Statement {
    fun execute(table: Any?)
}
