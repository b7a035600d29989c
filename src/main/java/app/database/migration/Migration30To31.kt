/*
 * Moves the schema from 30 to 31 by rebuilding the path table with its full target column set,
 * then verifying its foreign keys and running the path callback. The rebuild creates `_new_path`,
 * copies every row column by column, drops `path`, renames the copy and recreates the journeyUid
 * index, since dropping a table also drops its indexes. The callback runs only after
 * foreignKeyCheck has returned, so it sees the finished and checked table.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.PathMigrationSpec

/**
 * Room runs migrate on a database at version 30 to reach 31; an exception that escapes it, for
 * example from foreignKeyCheck, aborts the upgrade.
 */
class Migration30To31 : Migration(30, 31) {

    // Callbacks
    val callback: AutoMigrationSpec = PathMigrationSpec()

    /**
     * The new table declares actions as TEXT NOT NULL DEFAULT '', yet the copy below reads actions
     * from the old table, so that default never applies to copied rows; it only covers later
     * inserts that leave the column out.
     */
    override fun migrate(connection: SQLiteConnection) {
        // Path
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `_new_path` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `endDate` TEXT NOT NULL, `mode` TEXT NOT NULL, `startDate` TEXT NOT NULL, `hide` INTEGER NOT NULL, `actions` TEXT NOT NULL DEFAULT '', `extraData_uid` INTEGER, `extraData_colorInt` INTEGER, `extraData_id` TEXT, `extraData_number` TEXT, `extraData_stands` INTEGER, `extraData_standsPMR` INTEGER, `extraData_destination` TEXT, `extraData_waitingDuration` INTEGER, `extraData_textColorInt` INTEGER, `extraData_link` TEXT, `extraData_pointType` TEXT, `extraData_positiveElevation` INTEGER, `extraData_cyclabilityUID` INTEGER, `extraData_todZoneId` TEXT, `extraData_todLineId` TEXT, `extraData_service` TEXT, `extraData_externalGuidanceApplications` TEXT, `extraData_direction` TEXT, `extraData_bookingUrl` TEXT, `extraData_bookingMessage` TEXT, `extraData_fromStation_uid` INTEGER, `extraData_fromStation_vehicles` INTEGER, `extraData_fromStation_stands` INTEGER, `extraData_toStation_uid` INTEGER, `extraData_toStation_vehicles` INTEGER, `extraData_toStation_stands` INTEGER, `extraData_brand_uid` INTEGER, `extraData_brand_name` TEXT, `extraData_brand_logoUrl` TEXT, `extraData_brand_color` INTEGER, `extraData_brand_url` TEXT, `extraData_checkin_uid` INTEGER, `extraData_checkin_batteryLevel` INTEGER, `extraData_checkin_autonomy` INTEGER, `extraData_checkin_isReserved` INTEGER, `extraData_checkin_isDisabled` INTEGER, `extraData_checkin_isLocked` INTEGER, `extraData_subnetwork_id` TEXT, `extraData_subnetwork_name` TEXT, `extraData_disruption_uid` INTEGER, `extraData_disruption_total` INTEGER, `extraData_disruption_criticalityKey` TEXT, `extraData_disruption_disruptionsIds` TEXT, `start_uid` INTEGER NOT NULL, `start_id` TEXT NOT NULL, `start_lat` REAL NOT NULL, `start_lon` REAL NOT NULL, `start_name` TEXT NOT NULL, `start_hide` INTEGER NOT NULL, `end_uid` INTEGER NOT NULL, `end_id` TEXT NOT NULL, `end_lat` REAL NOT NULL, `end_lon` REAL NOT NULL, `end_name` TEXT NOT NULL, `end_hide` INTEGER NOT NULL, FOREIGN KEY(`journeyUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )
            """.trimIndent()
        )
        // Both lists name the same columns in the same order, so each value lands in the column of
        // the same name; the old path table must already hold every one of them, the later
        // extraData_ fields included, and any null in a NOT NULL column such as actions makes the
        // insert fail.
        connection.execSQL(
            sql = """
                INSERT INTO `_new_path` (`uid`,`journeyUid`,`distance`,`duration`,`endDate`,`mode`,`startDate`,`hide`,`actions`,`extraData_uid`,`extraData_colorInt`,`extraData_id`,`extraData_number`,`extraData_stands`,`extraData_standsPMR`,`extraData_destination`,`extraData_waitingDuration`,`extraData_textColorInt`,`extraData_link`,`extraData_pointType`,`extraData_positiveElevation`,`extraData_cyclabilityUID`,`extraData_todZoneId`,`extraData_todLineId`,`extraData_service`,`extraData_externalGuidanceApplications`,`extraData_direction`,`extraData_bookingUrl`,`extraData_bookingMessage`,`extraData_fromStation_uid`,`extraData_fromStation_vehicles`,`extraData_fromStation_stands`,`extraData_toStation_uid`,`extraData_toStation_vehicles`,`extraData_toStation_stands`,`extraData_brand_uid`,`extraData_brand_name`,`extraData_brand_logoUrl`,`extraData_brand_color`,`extraData_brand_url`,`extraData_checkin_uid`,`extraData_checkin_batteryLevel`,`extraData_checkin_autonomy`,`extraData_checkin_isReserved`,`extraData_checkin_isDisabled`,`extraData_checkin_isLocked`,`extraData_subnetwork_id`,`extraData_subnetwork_name`,`extraData_disruption_uid`,`extraData_disruption_total`,`extraData_disruption_criticalityKey`,`extraData_disruption_disruptionsIds`,`start_uid`,`start_id`,`start_lat`,`start_lon`,`start_name`,`start_hide`,`end_uid`,`end_id`,`end_lat`,`end_lon`,`end_name`,`end_hide`) SELECT `uid`,`journeyUid`,`distance`,`duration`,`endDate`,`mode`,`startDate`,`hide`,`actions`,`extraData_uid`,`extraData_colorInt`,`extraData_id`,`extraData_number`,`extraData_stands`,`extraData_standsPMR`,`extraData_destination`,`extraData_waitingDuration`,`extraData_textColorInt`,`extraData_link`,`extraData_pointType`,`extraData_positiveElevation`,`extraData_cyclabilityUID`,`extraData_todZoneId`,`extraData_todLineId`,`extraData_service`,`extraData_externalGuidanceApplications`,`extraData_direction`,`extraData_bookingUrl`,`extraData_bookingMessage`,`extraData_fromStation_uid`,`extraData_fromStation_vehicles`,`extraData_fromStation_stands`,`extraData_toStation_uid`,`extraData_toStation_vehicles`,`extraData_toStation_stands`,`extraData_brand_uid`,`extraData_brand_name`,`extraData_brand_logoUrl`,`extraData_brand_color`,`extraData_brand_url`,`extraData_checkin_uid`,`extraData_checkin_batteryLevel`,`extraData_checkin_autonomy`,`extraData_checkin_isReserved`,`extraData_checkin_isDisabled`,`extraData_checkin_isLocked`,`extraData_subnetwork_id`,`extraData_subnetwork_name`,`extraData_disruption_uid`,`extraData_disruption_total`,`extraData_disruption_criticalityKey`,`extraData_disruption_disruptionsIds`,`start_uid`,`start_id`,`start_lat`,`start_lon`,`start_name`,`start_hide`,`end_uid`,`end_id`,`end_lat`,`end_lon`,`end_name`,`end_hide` FROM `path`
            """.trimIndent()
        )
        // The old table is dropped before the rename because the name `path` cannot be reused
        // while that table still exists.
        connection.execSQL(
            sql = """
                DROP TABLE `path`
            """.trimIndent()
        )
        // Renaming keeps the columns and the foreign key to journey declared on `_new_path`, so no
        // constraint has to be declared again.
        connection.execSQL(
            sql = """
                ALTER TABLE `_new_path` RENAME TO `path`
            """.trimIndent()
        )
        // Needed after the rename: the drop removed index_path_journeyUid together with the old
        // table, and no index was ever created on `_new_path`.
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_path_journeyUid` ON `path` (`journeyUid`)
            """.trimIndent()
        )
        // Runs Room's foreign-key check on path and throws if any row's journeyUid matches no
        // journey uid, so a copy that broke that link stops the migration here.
        foreignKeyCheck(connection, "path")

        // Callbacks
        callback.onPostMigrate(connection = connection)
    }

}
