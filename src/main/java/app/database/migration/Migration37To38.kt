/*
 * Upgrades schema 37 to 38 by adding a nullable seat count to `path` and creating the
 * `alternative` table.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration37To38 : Migration(37, 38) {
    override fun migrate(connection: SQLiteConnection) {
        // Seats / alternatives
        connection.execSQL("ALTER TABLE `path` ADD COLUMN `extraData_seats` INTEGER DEFAULT NULL")
        // `pathId` is a plain integer with no foreign key, so deleting a path does not remove its
        // alternatives. Brand fields are flattened into prefixed columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `alternative` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `batteryLevel` INTEGER, `autonomy` INTEGER, `brand_uid` INTEGER NOT NULL, `brand_name` TEXT NOT NULL, `brand_logoUrl` TEXT NOT NULL, `brand_color` INTEGER, `brand_url` TEXT)")
    }
}
