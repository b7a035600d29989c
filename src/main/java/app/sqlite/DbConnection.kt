package app.sqlite

import y9.SqlConnection
import y9.SqlStatement
import y9.throwSqlException
import sqlite.DatabaseConnection

/**
 * Adapts a DatabaseConnection to SqlConnection; every call delegates to db.
 */
class DbConnection constructor(
    val db: DatabaseConnection
) : SqlConnection {

    override fun inTransaction(): Boolean {
        return db.inTransaction()
    }

    override fun close() {
        db.close()
    }

    override fun prepare(sql: String): SqlStatement {
        // Checked before a statement is built, so closed connections always fail here.
        if (!db.isOpen()) {
            // 21 is the error code reported for use of a closed connection
            throwSqlException(21, "connection is closed")
        }
        return DbStatement.create(db, sql)
    }

}
