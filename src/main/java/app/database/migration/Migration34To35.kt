/*
 * Upgrades schema 34 to 35 by adding a non-null integer CO2 delta column to `journey`, then
 * running a post-migration callback.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.JourneyCo2Migration

class Migration34To35 : Migration(34, 35) {
    val callback: AutoMigrationSpec = JourneyCo2Migration()
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `journey` ADD COLUMN `co2_co2DeltaPercentage` INTEGER NOT NULL DEFAULT 0"
        )
        // This runs after the column exists, when every existing journey holds 0.
        callback.onPostMigrate(connection)
    }
}
