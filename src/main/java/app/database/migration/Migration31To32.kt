/*
 * Adds three nullable TEXT columns in place with ALTER TABLE ADD COLUMN, one on favorite_stop and
 * two on path; existing rows read NULL in them, so no table is rebuilt and no data is copied.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Added :
 *  - `favorite_stop`.`city`
 *  - `path`.`start_city`
 *  - `path`.`end_city`
 */
class Migration31To32 : Migration(31, 32) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = """
                ALTER TABLE `favorite_stop` ADD COLUMN `city` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `path` ADD COLUMN `start_city` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `path` ADD COLUMN `end_city` TEXT DEFAULT NULL
            """.trimIndent()
        )
    }

}
