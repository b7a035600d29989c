/*
 * Upgrades schema 13 to 14 by adding a non-null `actions` text column to `path`, which is filled
 * with the empty string on existing rows.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration13To14 : Migration(13, 14) {
    override fun migrate(connection: SQLiteConnection) {
        // Path
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `actions` TEXT NOT NULL DEFAULT ''")
    }
}
