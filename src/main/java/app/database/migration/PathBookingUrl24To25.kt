/*
 * Adds the nullable `extraData_bookingUrl` text column to `path` for schema 24 to 25; existing
 * paths read NULL.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PathBookingUrl24To25 : Migration(24, 25) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `path` ADD COLUMN `extraData_bookingUrl` TEXT DEFAULT NULL"
        )
    }
}
