/*
 * Upgrades schema 12 to 13 by adding columns to the line, stop and recent schedule tables, then
 * creating `favorite_trip`, which links one or two `journey` rows. Only additive changes are made,
 * so no existing data is copied or lost.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration12To13 : Migration(12, 13) {
    override fun migrate(connection: SQLiteConnection) {
        // Line
        connection.execSQL("ALTER TABLE `favorite_line` ADD COLUMN `mode` TEXT DEFAULT NULL")

        // Stop
        connection.execSQL("ALTER TABLE `favorite_stop` ADD COLUMN `lines` TEXT NOT NULL DEFAULT ''")
        // Both date columns are stored as TEXT and stay NULL for stops saved before this version.
        connection.execSQL("ALTER TABLE `favorite_stop` ADD COLUMN `creation_date` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `favorite_stop` ADD COLUMN `update_date` TEXT DEFAULT NULL")

        // Schedule
        connection.execSQL("ALTER TABLE `recent_schedules` ADD COLUMN `sub_networkid` TEXT DEFAULT NULL")
        // Like the other new columns here, these start as NULL on existing schedule rows.
        connection.execSQL("ALTER TABLE `recent_schedules` ADD COLUMN `sub_networkname` TEXT DEFAULT NULL")

        // Trip
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_trip` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyFromUid` INTEGER NOT NULL, `journeyToUid` INTEGER, FOREIGN KEY(`journeyFromUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`journeyToUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // The foreign keys above cascade updates and deletes from `journey` when SQLite enforces
        // foreign keys. Indexing both columns lets those cascades find matching trips without a
        // full table scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyFromUid` ON `favorite_trip` (`journeyFromUid`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyToUid` ON `favorite_trip` (`journeyToUid`)")
    }
}
