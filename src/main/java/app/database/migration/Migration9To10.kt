/*
 * Upgrades schema 9 to 10 by adding a nullable text options column to `itinerary_query`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration9To10 : Migration(9, 10) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `itineraryOptions` TEXT DEFAULT NULL")
    }
}
