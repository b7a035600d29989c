/*
 * Upgrades the database from schema version 10 to 11 by adding four disruption columns to `path`,
 * all nullable, so existing rows simply have no disruption data.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration10To11 : Migration(10, 11) {
    override fun migrate(connection: SQLiteConnection) {
        // ADD COLUMN with DEFAULT NULL leaves every existing path row at NULL until new data is
        // written.
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_disruption_uid` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_disruption_total` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_disruption_criticalityKey` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_disruption_disruptionsIds` TEXT DEFAULT NULL")
    }
}
