/*
 * Adds a nullable `a11yFlags` text column to `favorite_line` for schema 50 to 51; rows already
 * stored read NULL there.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FavoriteLineA11yFlags50To51 : Migration(50, 51) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `favorite_line` ADD COLUMN `a11yFlags` TEXT DEFAULT NULL"
        )
    }
}
