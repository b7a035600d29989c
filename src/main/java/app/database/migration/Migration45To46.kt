/*
 * Upgrades schema 45 to 46 by adding a nullable text shape column to `cyclability_section`, then
 * running a post-migration callback.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.CyclabilityShapeMigration

class Migration45To46 : Migration(45, 46) {
    val callback: AutoMigrationSpec = CyclabilityShapeMigration()
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `cyclability_section` ADD COLUMN `shape` TEXT DEFAULT NULL")

        // This runs after the column exists, while it is NULL on every row.
        callback.onPostMigrate(connection)
    }
}
