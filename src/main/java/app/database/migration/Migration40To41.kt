/*
 * Upgrades schema 40 to 41 by adding a nullable text column to `favorite_stop`, which is NULL on
 * existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration40To41 : Migration(40, 41) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `favorite_stop` ADD COLUMN `in_stop_area_id` TEXT DEFAULT NULL")
    }
}
