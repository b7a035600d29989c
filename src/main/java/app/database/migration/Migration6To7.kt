/*
 * Gives the stop table a pathUid foreign key to path by rebuilding it: create `_new_stop`, copy
 * the rows, drop `stop`, rename the new table, add an index on pathUid, then check foreign keys.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration6To7 : Migration(6, 7) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `_new_stop` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathUid` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `name` TEXT NOT NULL, `realtime` INTEGER NOT NULL, FOREIGN KEY(`pathUid`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )
            """.trimIndent()
        )
        // pathUid is left out of both column lists, so every copied row takes the column default
        // of 0.
        connection.execSQL(
            sql = """
                INSERT INTO `_new_stop` (`uid`,`id`,`lat`,`lon`,`name`,`realtime`) SELECT `uid`,`id`,`lat`,`lon`,`name`,`realtime` FROM `stop`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                DROP TABLE `stop`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `_new_stop` RENAME TO `stop`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_stop_pathUid` ON `stop` (`pathUid`)
            """.trimIndent()
        )
        // Runs Room's foreign-key check on stop, which throws when a row's pathUid matches no path
        // uid and so aborts the migration.
        foreignKeyCheck(connection, "stop")
    }

}
