/*
 * Upgrades schema 14 to 15 by adding two nullable text columns to `path`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration14To15 : Migration(14, 15) {
    override fun migrate(connection: SQLiteConnection) {
        // Path
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_todZoneId` TEXT DEFAULT NULL")
        // Both new columns are NULL on existing path rows.
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_todLineId` TEXT DEFAULT NULL")
    }
}
