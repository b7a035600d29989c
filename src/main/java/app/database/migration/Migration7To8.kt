/*
 * Upgrades the schema from 7 to 8 in two parts: five columns are appended to journey with ALTER
 * TABLE ADD COLUMN, and itinerary_query is rebuilt through a `_new_` copy, drop and rename so that
 * it gains a `queryType` column and defaults on its description and addedAt columns. The journey
 * changes need no rebuild because each added column is either nullable or has a default.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration7To8 : Migration(7, 8) {

    /**
     * SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so every
     * existing journey row gets '' for summaryCode and false for canShowSummary.
     */
    override fun migrate(connection: SQLiteConnection) {
        // Journey
        connection.execSQL(
            sql = """
                ALTER TABLE `journey` ADD COLUMN `summaryCode` TEXT NOT NULL DEFAULT ''
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `journey` ADD COLUMN `canShowSummary` INTEGER NOT NULL DEFAULT false
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `journey` ADD COLUMN `bike_info_uid` INTEGER DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `journey` ADD COLUMN `bike_info_bikeCriterion` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `journey` ADD COLUMN `bike_info_duration` TEXT DEFAULT NULL
            """.trimIndent()
        )

        // Itinerary query
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `_new_itinerary_query` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startDate` TEXT, `endDate` TEXT, `itineraryStepType` TEXT NOT NULL, `queryType` TEXT NOT NULL DEFAULT 'LEAVE_AT', `from_uid` TEXT NOT NULL, `from_latitude` REAL NOT NULL, `from_longitude` REAL NOT NULL, `from_name` TEXT NOT NULL, `from_description` TEXT NOT NULL DEFAULT '', `from_addedAt` TEXT NOT NULL DEFAULT '0', `to_uid` TEXT NOT NULL, `to_latitude` REAL NOT NULL, `to_longitude` REAL NOT NULL, `to_name` TEXT NOT NULL, `to_description` TEXT NOT NULL DEFAULT '', `to_addedAt` TEXT NOT NULL DEFAULT '0')
            """.trimIndent()
        )
        // queryType is missing from both lists, so each copied row takes the default 'LEAVE_AT';
        // every listed column must exist in the old table, and a null in from_description or
        // to_description fails the NOT NULL constraint, because a default does not replace an
        // explicit null.
        connection.execSQL(
            sql = """
                INSERT INTO `_new_itinerary_query` (`uid`,`startDate`,`endDate`,`itineraryStepType`,`from_uid`,`from_latitude`,`from_longitude`,`from_name`,`from_description`,`from_addedAt`,`to_uid`,`to_latitude`,`to_longitude`,`to_name`,`to_description`,`to_addedAt`) SELECT `uid`,`startDate`,`endDate`,`itineraryStepType`,`from_uid`,`from_latitude`,`from_longitude`,`from_name`,`from_description`,`from_addedAt`,`to_uid`,`to_latitude`,`to_longitude`,`to_name`,`to_description`,`to_addedAt` FROM `itinerary_query`
            """.trimIndent()
        )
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
    }

}
