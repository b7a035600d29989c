/*
 * Upgrades schema 42 to 43 without any SQL of its own. All the work is done by the post-migration
 * callback.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.migration2.DeletePlaceMigration

class Migration42To43 : Migration(42, 43) {
    val callback: AutoMigrationSpec = DeletePlaceMigration()
    override fun migrate(connection: SQLiteConnection) {
        callback.onPostMigrate(connection)
    }
}
