/*
 * Adds the nullable `extraData_vehicleNumber` column to `path` for schema 49 to 50, stored as
 * text; existing paths read NULL.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PathVehicleNumber49To50 : Migration(49, 50) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `path` ADD COLUMN `extraData_vehicleNumber` TEXT DEFAULT NULL"
        )
    }
}
