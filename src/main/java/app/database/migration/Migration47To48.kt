/*
 * Upgrades schema 47 to 48 by adding nullable internal id columns to the itinerary query endpoints
 * and to `place`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration47To48 : Migration(47, 48) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `from_internalId` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `to_internalId` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `itinerary_query` ADD COLUMN `via_internalId` TEXT DEFAULT NULL")
        // Like the three columns above, this stays NULL on existing rows.
        connection.execSQL("ALTER TABLE `place` ADD COLUMN `internalId` TEXT DEFAULT NULL")
    }
}
