/*
 * Pairs a SQL string with an optional argument array and binds those arguments to a statement
 * through typed bind calls. bindTo hands the array to the companion's bindAll, which calls bindArg
 * once per element. A null array binds nothing and gives an argCount of 0.
 */
package sqlite

/** A SQL query together with the arguments bound to its placeholders. */
class BoundQuery(
    override val sql: String,
    @JvmField val bindArgs: Array<Any?>?,
) : SqlQuery {

    constructor(sql: String) : this(sql, null)

    override val argCount get() = bindArgs?.count() ?: 0

    override fun bindTo(statement: SqlStatement) =
        bindAll(statement, bindArgs)


    companion object ArgBinder {

        // Float widens to Double; Int, Short and Byte widen to Long; Boolean becomes 1 or 0, so
        // true at index 2 binds as bindLong(2, 1L). Any other type throws
        // IllegalArgumentException.
        fun bindArg(program: SqlStatement, index: Int, arg: Any?) {
            when (arg) {
                null -> program.bindNull(index)
                is ByteArray -> program.bindBlob(index, arg)
                is Float -> program.bindDouble(index, arg.toDouble())
                is Double -> program.bindDouble(index, arg)
                is Long -> program.bindLong(index, arg)
                is Int -> program.bindLong(index, arg.toLong())
                is Short -> program.bindLong(index, arg.toLong())
                is Byte -> program.bindLong(index, arg.toLong())
                is String -> program.bindString(index, arg)
                is Boolean -> program.bindLong(index, if (arg) 1L else 0L)
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $index Supported types: Null, " +
                        "ByteArray, Float, Double, Long, Int, Short, Byte, String"
                )
            }
        }

        /** Binds the arguments in order, starting at index 1. */
        fun bindAll(program: SqlStatement, bindArgs: Array<Any?>?) {
            bindArgs?.forEachIndexed { index, any -> bindArg(program, index + 1, any) }
        }
    }

}
