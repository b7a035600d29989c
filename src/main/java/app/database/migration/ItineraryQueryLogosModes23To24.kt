/*
 * Adds nullable logo and modes text columns for the from, to and via ends of `itinerary_query`,
 * plus a matching pair on `place`, for schema 23 to 24.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ItineraryQueryLogosModes23To24 : Migration(23, 24) {
    override fun migrate(connection: SQLiteConnection) {
        // Every added column is nullable with DEFAULT NULL, so rows saved before this version read
        // NULL and need no backfill.
        connection.execSQL(
            "ALTER TABLE `itinerary_query` ADD COLUMN `from_logo` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `itinerary_query` ADD COLUMN `from_modes` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `itinerary_query` ADD COLUMN `to_logo` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `itinerary_query` ADD COLUMN `to_modes` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `itinerary_query` ADD COLUMN `via_logo` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `itinerary_query` ADD COLUMN `via_modes` TEXT DEFAULT NULL"
        )
        // On `place` the pair uses the unprefixed names `logo` and `modes`.
        connection.execSQL(
            "ALTER TABLE `place` ADD COLUMN `logo` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `place` ADD COLUMN `modes` TEXT DEFAULT NULL"
        )
    }
}
