/*
 * Supplies a Room auto-migration spec whose two post-migration hooks only call the interface
 * defaults, adding no steps of their own.
 */
package app.database.migration2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("unused")
internal class PostMigrationDelegate : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        super.onPostMigrate(db)
    }

    /**
     * This overload takes a driver connection and likewise only defers to the default.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        super.onPostMigrate(connection)
    }
}
