/*
 * Rebuilds the place, line, stop, poi and trip favorite tables to their schema 21 definitions
 * while keeping their rows. Each table goes through the same four steps: create a `_new_` copy
 * with the target columns, keys and defaults, copy the listed columns across, drop the old table,
 * and rename the copy. The trip table then gets its two indexes back and has its journey
 * references checked.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FavoriteTablesRebuild20To21 : Migration(20, 21) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite's ALTER TABLE cannot change an existing column's constraints or defaults, so a
        // fresh table is declared; this one gives `place_id` DEFAULT '' and keys rows by `uid`.
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `_new_favorite_place` (`uid` TEXT NOT NULL, `place_id` TEXT NOT NULL DEFAULT '', `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `street` TEXT, `type` TEXT NOT NULL, `city` TEXT, `postalCode` TEXT, PRIMARY KEY(`uid`))"""
        )
        // Columns are named on both sides, so the copy does not depend on column order; any old
        // column left out of the list is lost with the drop.
        connection.execSQL(
            """INSERT INTO `_new_favorite_place` (`uid`,`place_id`,`name`,`latitude`,`longitude`,`street`,`type`,`city`,`postalCode`) SELECT `uid`,`place_id`,`name`,`latitude`,`longitude`,`street`,`type`,`city`,`postalCode` FROM `favorite_place`"""
        )
        // Dropping first frees the name for the rename below; if a step before this one fails, the
        // original table is still intact.
        connection.execSQL("DROP TABLE `favorite_place`")
        connection.execSQL(
            "ALTER TABLE `_new_favorite_place` RENAME TO `favorite_place`"
        )
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `_new_favorite_line` (`uid` TEXT NOT NULL, `line_id` TEXT NOT NULL, `color` INTEGER NOT NULL, `text_color` INTEGER NOT NULL, `l_name` TEXT NOT NULL, `s_name` TEXT NOT NULL, `mode` TEXT, `subnetwork_id` TEXT, `subnetwork_name` TEXT, PRIMARY KEY(`uid`))"""
        )
        connection.execSQL(
            """INSERT INTO `_new_favorite_line` (`uid`,`line_id`,`color`,`text_color`,`l_name`,`s_name`,`mode`,`subnetwork_id`,`subnetwork_name`) SELECT `uid`,`line_id`,`color`,`text_color`,`l_name`,`s_name`,`mode`,`subnetwork_id`,`subnetwork_name` FROM `favorite_line`"""
        )
        connection.execSQL("DROP TABLE `favorite_line`")
        connection.execSQL(
            "ALTER TABLE `_new_favorite_line` RENAME TO `favorite_line`"
        )
        // `lines` has DEFAULT '', so a later insert that omits it stores an empty string instead
        // of failing NOT NULL.
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `_new_favorite_stop` (`uid` TEXT NOT NULL, `stop_id` TEXT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `mode` TEXT, `lines` TEXT NOT NULL DEFAULT '', `creation_date` TEXT, `update_date` TEXT, PRIMARY KEY(`uid`))"""
        )
        connection.execSQL(
            """INSERT INTO `_new_favorite_stop` (`uid`,`stop_id`,`name`,`lat`,`lon`,`mode`,`lines`,`creation_date`,`update_date`) SELECT `uid`,`stop_id`,`name`,`lat`,`lon`,`mode`,`lines`,`creation_date`,`update_date` FROM `favorite_stop`"""
        )
        connection.execSQL("DROP TABLE `favorite_stop`")
        connection.execSQL(
            "ALTER TABLE `_new_favorite_stop` RENAME TO `favorite_stop`"
        )
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `_new_favorite_poi` (`uid` TEXT NOT NULL, `poi_id` TEXT NOT NULL, `name` TEXT NOT NULL, `street` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT NOT NULL, `logoUrl` TEXT, `city` TEXT, `postalCode` TEXT, PRIMARY KEY(`uid`))"""
        )
        connection.execSQL(
            """INSERT INTO `_new_favorite_poi` (`uid`,`poi_id`,`name`,`street`,`lat`,`lon`,`type`,`logoUrl`,`city`,`postalCode`) SELECT `uid`,`poi_id`,`name`,`street`,`lat`,`lon`,`type`,`logoUrl`,`city`,`postalCode` FROM `favorite_poi`"""
        )
        connection.execSQL("DROP TABLE `favorite_poi`")
        connection.execSQL(
            "ALTER TABLE `_new_favorite_poi` RENAME TO `favorite_poi`"
        )
        // Updates and deletes of a referenced `journey` uid cascade to these rows when foreign
        // keys are enforced; a NULL `journeyToUid` is not checked against `journey`.
        connection.execSQL(
            """CREATE TABLE IF NOT EXISTS `_new_favorite_trip` (`uid` TEXT NOT NULL, `journeyFromUid` INTEGER NOT NULL, `journeyToUid` INTEGER, PRIMARY KEY(`uid`), FOREIGN KEY(`journeyFromUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`journeyToUid`) REFERENCES `journey`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )"""
        )
        connection.execSQL(
            """INSERT INTO `_new_favorite_trip` (`uid`,`journeyFromUid`,`journeyToUid`) SELECT `uid`,`journeyFromUid`,`journeyToUid` FROM `favorite_trip`"""
        )
        connection.execSQL(
            "DROP TABLE `favorite_trip`"
        )
        connection.execSQL(
            "ALTER TABLE `_new_favorite_trip` RENAME TO `favorite_trip`"
        )
        // Dropping the old `favorite_trip` also dropped its indexes, so both are recreated on the
        // renamed table.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyFromUid` ON `favorite_trip` (`journeyFromUid`)"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_favorite_trip_journeyToUid` ON `favorite_trip` (`journeyToUid`)"
        )
        // Room's check fails the migration if any copied `favorite_trip` row references a
        // `journey` uid that does not exist.
        foreignKeyCheck(connection, "favorite_trip")
    }
}
