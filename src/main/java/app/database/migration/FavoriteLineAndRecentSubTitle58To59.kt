/*
 * Adds a nullable `subTitle` text column to both `favorite_line` and `recent_schedules`, moving
 * schema 58 to 59. The two statements are independent, and existing rows read NULL.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FavoriteLineAndRecentSubTitle58To59 : Migration(58, 59) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `favorite_line` ADD COLUMN `subTitle` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `recent_schedules` ADD COLUMN `subTitle` TEXT DEFAULT NULL"
        )
    }
}
