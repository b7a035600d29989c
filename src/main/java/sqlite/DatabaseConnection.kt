/*
 * Declares the operations on an open SQLite database: transaction control, state flags and
 * attached databases, reads that return a Cursor, SQL execution, record updates and statement
 * compilation. Reads take either an SqlQuery, which binds its own arguments through bindTo, or a
 * raw SQL string.
 */
package sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

/**
 * Operations on an open SQLite database.
 */
interface DatabaseConnection : Closeable {

    fun getPath(): String

    fun beginTransaction()

    /** Begins a transaction; by default the same as [beginTransaction]. */
    fun beginImmediate() {
        beginTransaction()
    }

    fun setTransactionSuccessful()

    fun endTransaction()

    fun inTransaction(): Boolean
    val isReadOnly: Boolean
    val isOpen: Boolean
    val isWriteAheadEnabled: Boolean
    val attachedDbs: List<Pair<String, String>>


    fun releaseResources()
    fun release()


    /* Statements */
    fun query(query: SqlQuery): Cursor
    fun rawQuery(sql: String): Cursor
    fun queryWith(query: SqlQuery, cancellationSignal: CancellationSignal?): Cursor
    @Throws(SQLException::class)
    fun execSql(sql: String)
    /**
     * Unlike execSql, this takes values for the statement's placeholders. Both declare
     * SQLException.
     */
    @Throws(SQLException::class)
    fun executeSql(
        sql: String,
        bindArgs: Array<out Any?>
    )
    fun updateRecords(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String,
        whereArgs: Array<out Any?>
    ): Int

    fun compileStatement(sql: String): CompiledStatement
}
