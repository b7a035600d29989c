/*
 * Exposes SQL text, its argument count, and a way to bind arguments onto an SqlStatement.
 */
package sqlite

interface SqlQuery {
    val sql: String
    val argCount: Int
    fun bindTo(statement: SqlStatement)
}
