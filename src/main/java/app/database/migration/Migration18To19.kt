/*
 * Upgrades schema 18 to 19 by rebuilding `favorite_stop` and `favorite_poi` with the create, copy,
 * drop and rename sequence, then running a post-migration callback. The rebuild drops columns that
 * SQLite's ALTER TABLE cannot remove directly.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.FavoriteStopAndPoiMigration

class Migration18To19 : Migration(18, 19) {
    val callback: AutoMigrationSpec = FavoriteStopAndPoiMigration()
    override fun migrate(connection: SQLiteConnection) {
        // The new stop table leaves out the subnetwork columns. Their values are discarded, while
        // all the listed columns and `uid`s are copied unchanged.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_favorite_stop` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stop_id` TEXT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `mode` TEXT, `lines` TEXT NOT NULL DEFAULT '', `creation_date` TEXT, `update_date` TEXT)")
        connection.execSQL("INSERT INTO `_new_favorite_stop` (`uid`,`stop_id`,`name`,`lat`,`lon`,`mode`,`lines`,`creation_date`,`update_date`) SELECT `uid`,`stop_id`,`name`,`lat`,`lon`,`mode`,`lines`,`creation_date`,`update_date` FROM `favorite_stop`")
        connection.execSQL("DROP TABLE `favorite_stop`")
        connection.execSQL("ALTER TABLE `_new_favorite_stop` RENAME TO `favorite_stop`")

        // This time `mode` is dropped from points of interest, while `street`, `city` and
        // `postalCode` carry over from the previous version.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_favorite_poi` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poi_id` TEXT NOT NULL, `name` TEXT NOT NULL, `street` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT NOT NULL, `logoUrl` TEXT, `city` TEXT, `postalCode` TEXT)")
        connection.execSQL("INSERT INTO `_new_favorite_poi` (`uid`,`poi_id`,`name`,`street`,`lat`,`lon`,`type`,`logoUrl`,`city`,`postalCode`) SELECT `uid`,`poi_id`,`name`,`street`,`lat`,`lon`,`type`,`logoUrl`,`city`,`postalCode` FROM `favorite_poi`")
        connection.execSQL("DROP TABLE `favorite_poi`")
        connection.execSQL("ALTER TABLE `_new_favorite_poi` RENAME TO `favorite_poi`")

        // This runs after both rebuilds, so the callback works on the final tables.
        callback.onPostMigrate(connection)
    }
}
