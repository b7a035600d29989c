/*
 * Upgrades schema 44 to 45 by adding a nullable integer column to `path`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration44To45 : Migration(44, 45) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `previousWaitingTime` INTEGER DEFAULT NULL")
    }
}
