package app.sqlite

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.throwSQLiteException
import sqlite.DatabaseConnection

/**
 * Adapts a DatabaseConnection to SQLiteConnection; every call delegates to db.
 */
class DbConnection constructor(
    val db: DatabaseConnection
) : SQLiteConnection {

    override fun inTransaction(): Boolean {
        return db.inTransaction()
    }

    override fun close() {
        db.close()
    }

    override fun prepare(sql: String): SQLiteStatement {
        // Checked before a statement is built, so closed connections always fail here.
        if (!db.isOpen) {
            // 21 is the error code reported for use of a closed connection
            throwSQLiteException(21, "connection is closed")
        }
        return DbStatement.create(db, sql)
    }

}
