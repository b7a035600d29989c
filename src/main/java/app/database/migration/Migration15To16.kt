/*
 * Upgrades schema 15 to 16 by adding two nullable text columns to `path`, which stay NULL on every
 * existing row.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration15To16 : Migration(15, 16) {
    override fun migrate(connection: SQLiteConnection) {
        // Path
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_service` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_externalGuidanceApplications` TEXT DEFAULT NULL")
    }
}
