/*
 * Creates the `guidance_indication` table for schema 52 to 53. Each row is one instruction with
 * its start coordinates, its duration in milliseconds and its distance in meters. `pathId` is a
 * plain integer with no declared foreign key.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class GuidanceIndicationTable52To53 : Migration(52, 53) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `guidance_indication` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `instruction` TEXT NOT NULL, `startLatitude` REAL NOT NULL, `startLongitude` REAL NOT NULL, `durationMilliseconds` INTEGER NOT NULL, `distanceMeters` INTEGER NOT NULL, `direction` TEXT)"
        )
    }
}
