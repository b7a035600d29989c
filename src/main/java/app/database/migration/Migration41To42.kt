/*
 * Upgrades schema 41 to 42 by adding nullable full-name columns for the from, to and via endpoints
 * of `itinerary_query` and for `place`, then running a post-migration callback.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.PlaceFullNameMigration

class Migration41To42 : Migration(41, 42) {
    val callback: AutoMigrationSpec = PlaceFullNameMigration()
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `from_fullName` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `to_fullName` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `via_fullName` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `place` ADD COLUMN `fullName` TEXT DEFAULT NULL")
        // This runs after all four columns exist, when they are still NULL on existing rows.
        callback.onPostMigrate(connection)
    }
}
