/*
 * Upgrades schema 48 to 49 by adding a nullable text note to `path`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration48To49 : Migration(48, 49) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `note` TEXT DEFAULT NULL")
    }
}
