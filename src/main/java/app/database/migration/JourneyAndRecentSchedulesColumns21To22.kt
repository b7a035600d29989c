/*
 * Adds an `actions` text column to `journey` and four nullable disruption columns to
 * `recent_schedules`, for schema 21 to 22.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class JourneyAndRecentSchedulesColumns21To22 : Migration(21, 22) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite requires a non-null default when a NOT NULL column is added, so existing journeys
        // get ''.
        connection.execSQL(
            "ALTER TABLE `journey` ADD COLUMN `actions` TEXT NOT NULL DEFAULT ''"
        )
        // All four `disruptions`-prefixed columns are nullable, so rows without disruption data
        // keep NULL in each of them.
        connection.execSQL(
            "ALTER TABLE `recent_schedules` ADD COLUMN `disruptionsuid` INTEGER DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `recent_schedules` ADD COLUMN `disruptionstotal` INTEGER DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `recent_schedules` ADD COLUMN `disruptionscriticalityKey` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `recent_schedules` ADD COLUMN `disruptionsdisruptionsIds` TEXT DEFAULT NULL"
        )
    }
}
