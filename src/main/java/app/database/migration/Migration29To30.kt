/*
 * Moves the database from schema 29 to 30 by rebuilding two tables, itinerary_query and then
 * place, each through the same four steps: create a `_new_` table with the target columns, copy
 * every row, drop the old table and rename the new one into its place. A rebuild is used because
 * SQLite's ALTER TABLE cannot change the nullability or default of an existing column. Once both
 * tables hold their final shape, the connection is handed to the callback for its post-migration
 * work.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.PlaceDescriptionMigration

class Migration29To30 : Migration(29, 30) {

    // Callbacks
    val callback: AutoMigrationSpec = PlaceDescriptionMigration()

    override fun migrate(connection: SQLiteConnection) {
        // ItineraryQuery schema changes
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `_new_itinerary_query` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` TEXT, `endDate` TEXT, `itineraryStepType` TEXT NOT NULL, `queryType` TEXT NOT NULL DEFAULT 'LEAVE_AT', `itineraryOptions` TEXT, `from_uid` TEXT NOT NULL, `from_latitude` REAL NOT NULL, `from_longitude` REAL NOT NULL, `from_name` TEXT NOT NULL, `from_description` TEXT, `from_addedAt` TEXT NOT NULL DEFAULT '0', `from_type` TEXT NOT NULL DEFAULT 'ADDRESS', `from_logo` TEXT, `from_modes` TEXT, `to_uid` TEXT NOT NULL, `to_latitude` REAL NOT NULL, `to_longitude` REAL NOT NULL, `to_name` TEXT NOT NULL, `to_description` TEXT, `to_addedAt` TEXT NOT NULL DEFAULT '0', `to_type` TEXT NOT NULL DEFAULT 'ADDRESS', `to_logo` TEXT, `to_modes` TEXT, `via_uid` TEXT, `via_latitude` REAL, `via_longitude` REAL, `via_name` TEXT, `via_description` TEXT, `via_addedAt` TEXT DEFAULT '0', `via_type` TEXT DEFAULT 'ADDRESS', `via_logo` TEXT, `via_modes` TEXT)
            """.trimIndent()
        )
        // Copies each old row by naming the same columns on both sides, so the old table must
        // already have every listed column, the via_ ones included, or the statement fails; a row
        // holding null in a column that is NOT NULL here also fails it.
        connection.execSQL(
            sql = """
                INSERT INTO `_new_itinerary_query` (`uid`,`startDate`,`endDate`,`itineraryStepType`,`queryType`,`itineraryOptions`,`from_uid`,`from_latitude`,`from_longitude`,`from_name`,`from_description`,`from_addedAt`,`from_type`,`from_logo`,`from_modes`,`to_uid`,`to_latitude`,`to_longitude`,`to_name`,`to_description`,`to_addedAt`,`to_type`,`to_logo`,`to_modes`,`via_uid`,`via_latitude`,`via_longitude`,`via_name`,`via_description`,`via_addedAt`,`via_type`,`via_logo`,`via_modes`) SELECT `uid`,`startDate`,`endDate`,`itineraryStepType`,`queryType`,`itineraryOptions`,`from_uid`,`from_latitude`,`from_longitude`,`from_name`,`from_description`,`from_addedAt`,`from_type`,`from_logo`,`from_modes`,`to_uid`,`to_latitude`,`to_longitude`,`to_name`,`to_description`,`to_addedAt`,`to_type`,`to_logo`,`to_modes`,`via_uid`,`via_latitude`,`via_longitude`,`via_name`,`via_description`,`via_addedAt`,`via_type`,`via_logo`,`via_modes` FROM `itinerary_query`
            """.trimIndent()
        )
        // The drop must come before the rename below, since the name itinerary_query stays taken
        // until the old table is gone.
        connection.execSQL(
            sql = """
                DROP TABLE `itinerary_query`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `_new_itinerary_query` RENAME TO `itinerary_query`
            """.trimIndent()
        )

        // Place Schema change
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `_new_place` (`uid` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `addedAt` TEXT NOT NULL DEFAULT '0', `type` TEXT NOT NULL DEFAULT 'ADDRESS', `logo` TEXT, `modes` TEXT, PRIMARY KEY(`uid`))
            """.trimIndent()
        )
        // The place copy follows the same rule: all nine columns must exist in the old table and
        // their values are kept as they are, so the '0' and 'ADDRESS' defaults only fill later
        // inserts that leave those columns out.
        connection.execSQL(
            sql = """
                INSERT INTO `_new_place` (`uid`,`latitude`,`longitude`,`name`,`description`,`addedAt`,`type`,`logo`,`modes`) SELECT `uid`,`latitude`,`longitude`,`name`,`description`,`addedAt`,`type`,`logo`,`modes` FROM `place`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                DROP TABLE `place`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `_new_place` RENAME TO `place`
            """.trimIndent()
        )

        // Callbacks
        callback.onPostMigrate(connection = connection)
    }

}
