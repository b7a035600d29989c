/*
 * Upgrades schema 35 to 36 by adding start and end display name columns to `path`, then running a
 * post-migration callback.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.PathDisplayNameMigration

class Migration35To36 : Migration(35, 36) {
    val callback: AutoMigrationSpec = PathDisplayNameMigration()
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `path` ADD COLUMN `start_displayName` TEXT NOT NULL DEFAULT ''"
        )
        // Both columns are NOT NULL, so existing rows get the empty string.
        connection.execSQL(
            "ALTER TABLE `path` ADD COLUMN `end_displayName` TEXT NOT NULL DEFAULT ''"
        )
        // This runs after both columns exist.
        callback.onPostMigrate(connection)
    }
}
