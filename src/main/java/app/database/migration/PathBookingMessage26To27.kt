/*
 * Adds the nullable `extraData_bookingMessage` text column to `path` for schema 26 to 27; paths
 * already stored read NULL.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PathBookingMessage26To27 : Migration(26, 27) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `path` ADD COLUMN `extraData_bookingMessage` TEXT DEFAULT NULL"
        )
    }
}
