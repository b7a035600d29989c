/*
 * Upgrades schema 17 to 18 by rebuilding `favorite_place` and `favorite_poi`, then running a
 * post-migration callback. For each table, the code creates a new table, copies the rows across,
 * drops the old table and renames the new one. This works around SQLite's limited ALTER TABLE.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.FavoritePlaceAndPoiMigration

class Migration17To18 : Migration(17, 18) {
    /**
     * The callback instance is created with this migration and runs only after both tables are
     * rebuilt.
     */
    val callback: AutoMigrationSpec = FavoritePlaceAndPoiMigration()
    override fun migrate(connection: SQLiteConnection) {
        // The new schema replaces `address` with `street` and adds `city` and `postalCode`, which
        // the copy below leaves NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_favorite_place` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_id` TEXT NOT NULL DEFAULT '', `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `street` TEXT, `type` TEXT NOT NULL, `city` TEXT, `postalCode` TEXT)")
        // Old `address` values move into `street`. Any old column not listed is dropped, and `uid`
        // values are kept, so favorites keep their ids.
        connection.execSQL("INSERT INTO `_new_favorite_place` (`uid`,`place_id`,`name`,`latitude`,`longitude`,`street`,`type`) SELECT `uid`,`place_id`,`name`,`latitude`,`longitude`,`address`,`type` FROM `favorite_place`")
        connection.execSQL("DROP TABLE `favorite_place`")
        // The rename must come after the drop, because the target name is still taken until then.
        connection.execSQL("ALTER TABLE `_new_favorite_place` RENAME TO `favorite_place`")

        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_favorite_poi` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poi_id` TEXT NOT NULL, `name` TEXT NOT NULL, `street` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT NOT NULL, `logoUrl` TEXT, `mode` TEXT, `city` TEXT, `postalCode` TEXT)")
        connection.execSQL("INSERT INTO `_new_favorite_poi` (`uid`,`poi_id`,`name`,`street`,`lat`,`lon`,`type`,`logoUrl`,`mode`) SELECT `uid`,`poi_id`,`name`,`address`,`lat`,`lon`,`type`,`logoUrl`,`mode` FROM `favorite_poi`")
        connection.execSQL("DROP TABLE `favorite_poi`")
        connection.execSQL("ALTER TABLE `_new_favorite_poi` RENAME TO `favorite_poi`")

        // This runs last, so the callback sees both tables in their final shape.
        callback.onPostMigrate(connection)
    }
}
