package s9

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.driver.SupportSQLiteConnection

interface a_2 {

    fun onPostMigrate(connection: SQLiteConnection) {
        // Only SupportSQLiteConnection connections reach the SupportSQLiteDatabase overload; others are ignored.
        if (connection is SupportSQLiteConnection) {
            onPostMigrate(connection.db)
        }
    }

    fun onPostMigrate(db: SupportSQLiteDatabase) { }
}
