/*
 * Upgrades schema 3 to 4 by adding description and added-at columns to the inline endpoints of
 * `itinerary_query` and to `place`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration3To4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // Migrate itinerary query
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `from_description` TEXT NOT NULL DEFAULT ''")
        // The added-at columns are TEXT NOT NULL, and existing rows receive the string '0', not an
        // integer.
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `from_addedAt` TEXT NOT NULL DEFAULT '0'")
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `to_description` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `to_addedAt` TEXT NOT NULL DEFAULT '0'")
        // Migrate place
        connection.execSQL("ALTER TABLE `place` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
        // This uses the same defaults as the itinerary columns: an empty description and '0'.
        connection.execSQL("ALTER TABLE `place` ADD COLUMN `addedAt` TEXT NOT NULL DEFAULT '0'")
    }
}
