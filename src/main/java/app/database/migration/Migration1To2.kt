/*
 * Upgrades schema 1 to 2 by creating tables for itinerary queries, places and travelers. Each
 * itinerary query stores its start and end points inline, as prefixed uid, coordinate and name
 * columns, rather than referencing `place`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration1To2 : Migration(1, 2) {
    /**
     * `place` is keyed by a caller-supplied text `uid`, while the other two tables use
     * auto-increment integers. `traveler.queryId` is a plain integer with no foreign key
     * constraint.
     */
    override fun migrate(connection: SQLiteConnection) {
        // Itinerary Query
        connection.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_query` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT, `itineraryStepType` TEXT NOT NULL, `from_uid` TEXT NOT NULL, `from_latitude` REAL NOT NULL, `from_longitude` REAL NOT NULL, `from_name` TEXT NOT NULL, `to_uid` TEXT NOT NULL, `to_latitude` REAL NOT NULL, `to_longitude` REAL NOT NULL, `to_name` TEXT NOT NULL)")

        // Place
        connection.execSQL("CREATE TABLE IF NOT EXISTS `place` (`uid` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`uid`))")

        // Traveler
        connection.execSQL("CREATE TABLE IF NOT EXISTS `traveler` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queryId` INTEGER NOT NULL, `age` INTEGER, `accessibilityProfile` INTEGER NOT NULL)")
    }
}
