package collect

import db.StatementRunner
import raw.RawRecord
import statements.Statement

/** Adds the statements for [records] to a list; kind 5 replaces each record in the table by its id. */
class StatementBuilder(
    private val kind: Int,
    private val runner: StatementRunner,
    private val records: Any
) : (MutableList<Statement>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(statements: MutableList<Statement>) {
        for (record in records as List<RawRecord>) {
            statements.add(Statement { table -> (table as MutableMap<String, RawRecord>)[record.id] = record })
        }
    }
}
