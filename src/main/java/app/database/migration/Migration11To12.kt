/*
 * Upgrades schema 11 to 12 by adding a place identifier to saved places and creating three new
 * favorite tables for lines, stops and points of interest. Each new table gets an auto-increment
 * integer `uid`, so SQLite never reuses a deleted row's key.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration11To12 : Migration(11, 12) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite rejects a NOT NULL column added without a non-null default, so existing favorite
        // places get the empty string as their `place_id`.
        connection.execSQL("ALTER TABLE `favorite_place` ADD COLUMN `place_id` TEXT NOT NULL DEFAULT ''")
        // IF NOT EXISTS makes this a no-op when the table is already there instead of failing the
        // migration.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_line` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `line_id` TEXT NOT NULL, `color` INTEGER NOT NULL, `text_color` INTEGER NOT NULL, `l_name` TEXT NOT NULL, `s_name` TEXT NOT NULL, `subnetwork_id` TEXT, `subnetwork_name` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_stop` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stop_id` TEXT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `mode` TEXT, `subnetwork_id` TEXT, `subnetwork_name` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_poi` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poi_id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT NOT NULL, `logoUrl` TEXT, `mode` TEXT)")
    }
}
