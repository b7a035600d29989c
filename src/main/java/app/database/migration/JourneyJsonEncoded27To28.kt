/*
 * Adds a non-null `jsonEncoded` text column to `journey` for schema 27 to 28; journeys already
 * stored get an empty string.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class JourneyJsonEncoded27To28 : Migration(27, 28) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `journey` ADD COLUMN `jsonEncoded` TEXT NOT NULL DEFAULT ''"
        )
    }
}
