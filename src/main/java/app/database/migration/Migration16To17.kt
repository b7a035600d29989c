/*
 * Upgrades schema 16 to 17 by adding one nullable text direction column to `path`.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration16To17 : Migration(16, 17) {
    override fun migrate(connection: SQLiteConnection) {
        // Path
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_direction` TEXT DEFAULT NULL")
    }
}
