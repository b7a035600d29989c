/*
 * Upgrades schema 46 to 47 by adding six nullable columns to `path`, all NULL on existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration46To47 : Migration(46, 47) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_negativeElevation` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_subscriptionUrl` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_availableStands` INTEGER DEFAULT NULL")
        // The column is INTEGER, so any flag stored here is an integer value. Existing rows read
        // NULL, not 0.
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_containsRealTime` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_fromStation_totalStands` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_toStation_totalStands` INTEGER DEFAULT NULL")
    }
}
