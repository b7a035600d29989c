/*
 * Brings the schema from 2 to 3 by creating five tables, journey, path, shape, stop and trip, plus
 * indexes on their foreign-key columns; no existing data is read or changed. The tables form a
 * chain: path rows point at journey, shape rows at path, and trip rows at journey twice and at
 * itinerary_query, each with ON UPDATE and ON DELETE CASCADE, so deleting a journey also removes
 * its paths and, through them, their shapes. Every statement uses IF NOT EXISTS, so a table or
 * index already present is left as it is instead of raising an error.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration2To3 : Migration(2, 3) {

    /**
     * Statements run in dependency order: journey is created before path, and path before shape,
     * so each parent table already exists when a child table declares its foreign key.
     */
    override fun migrate(connection: SQLiteConnection) {
        // Journeys
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `journey` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `startDate` TEXT NOT NULL, `arrivalDate` TEXT NOT NULL, `duration` INTEGER NOT NULL, `co2_uid` INTEGER NOT NULL, `co2_co2` INTEGER NOT NULL, `co2_carCo2` INTEGER NOT NULL, `co2_label` TEXT NOT NULL, `pricing_uid` INTEGER, `pricing_currency` TEXT, `pricing_totalCost` INTEGER)
            """.trimIndent()
        )

        // Paths
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `path` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `endDate` TEXT NOT NULL, `mode` TEXT NOT NULL, `startDate` TEXT NOT NULL, `hide` INTEGER NOT NULL, `extraData_uid` INTEGER, `extraData_colorInt` INTEGER, `extraData_id` TEXT, `extraData_number` TEXT, `extraData_stands` INTEGER, `extraData_standsPMR` INTEGER, `extraData_destination` TEXT, `extraData_waitingDuration` INTEGER, `extraData_textColorInt` INTEGER, `extraData_link` TEXT, `extraData_type` TEXT, `extraData_pointType` TEXT, `extraData_fromStation_uid` INTEGER, `extraData_fromStation_vehicles` INTEGER, `extraData_fromStation_stands` INTEGER, `extraData_toStation_uid` INTEGER, `extraData_toStation_vehicles` INTEGER, `extraData_toStation_stands` INTEGER, `extraData_brand_uid` INTEGER, `extraData_brand_name` TEXT, `extraData_brand_logoUrl` TEXT, `extraData_brand_color` INTEGER, `extraData_brand_url` TEXT, `extraData_checkin_uid` INTEGER, `extraData_checkin_batteryLevel` INTEGER, `extraData_checkin_autonomy` INTEGER, `extraData_checkin_isReserved` INTEGER, `extraData_checkin_isDisabled` INTEGER, `extraData_checkin_isLocked` INTEGER, `start_uid` INTEGER NOT NULL, `start_id` TEXT NOT NULL, `start_lat` REAL NOT NULL, `start_lon` REAL NOT NULL, `start_name` TEXT NOT NULL, `start_hide` INTEGER NOT NULL, `end_uid` INTEGER NOT NULL, `end_id` TEXT NOT NULL, `end_lat` REAL NOT NULL, `end_lon` REAL NOT NULL, `end_name` TEXT NOT NULL, `end_hide` INTEGER NOT NULL, FOREIGN KEY(`journeyUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )
            """.trimIndent()
        )
        // Indexes the child key of the journey cascade; without it, each update or delete of a
        // journey row would scan the whole path table to find the dependent rows.
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_path_journeyUid` ON `path` (`journeyUid`)
            """.trimIndent()
        )

        // Shapes
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `shape` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathUid` INTEGER NOT NULL, `shape` TEXT NOT NULL, FOREIGN KEY(`pathUid`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )
            """.trimIndent()
        )
        // Serves the same role for shape.pathUid, the key that the path-to-shape cascade searches.
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_shape_pathUid` ON `shape` (`pathUid`)
            """.trimIndent()
        )

        // Stops
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `stop` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `name` TEXT NOT NULL, `realtime` INTEGER NOT NULL)
            """.trimIndent()
        )

        // Trips
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `trip` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `queryUid` INTEGER NOT NULL, `journeyFromUid` INTEGER, `journeyToUid` INTEGER, `journeyType` INTEGER NOT NULL, FOREIGN KEY(`journeyFromUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`journeyToUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`queryUid`) REFERENCES `itinerary_query`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )
            """.trimIndent()
        )
        // Each trip foreign key gets its own index, so cascades from itinerary_query and from
        // either journey reference can each use one.
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_trip_queryUid` ON `trip` (`queryUid`)
            """.trimIndent()
        )
        // journeyFromUid and journeyToUid are nullable, and SQLite skips the foreign-key check for
        // a null value, so a trip row may lack either journey.
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_trip_journeyFromUid` ON `trip` (`journeyFromUid`)
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_trip_journeyToUid` ON `trip` (`journeyToUid`)
            """.trimIndent()
        )

    }

}
