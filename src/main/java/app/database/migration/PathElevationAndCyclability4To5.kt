/*
 * Moves schema 4 to 5 by adding two nullable integer extra-data columns to `path` and creating the
 * `cyclability` and `cyclability_section` tables. Each section row points to its parent summary
 * through `cyclabilityUid`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PathElevationAndCyclability4To5 : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `path` ADD COLUMN `extraData_positiveElevation` INTEGER DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `path` ADD COLUMN `extraData_cyclabilityUID` INTEGER DEFAULT NULL"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `cyclability` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recommendedPercent` INTEGER NOT NULL, `normalPercent` INTEGER NOT NULL, `discouragedPercent` INTEGER NOT NULL)"
        )
        // Sections reference their parent with cascading update and delete, so removing a
        // `cyclability` row removes its sections when foreign keys are enforced.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `cyclability_section` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cyclabilityUid` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`cyclabilityUid`) REFERENCES `cyclability`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )"
        )
        // This index on the child key lets lookups and cascades find a parent's sections without
        // scanning the whole table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_cyclability_section_cyclabilityUid` ON `cyclability_section` (`cyclabilityUid`)"
        )
    }
}
