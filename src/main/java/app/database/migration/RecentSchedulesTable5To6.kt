/*
 * Creates `recent_schedules` for schema 5 to 6, with an autoincrement uid and a unique index so
 * that each `id` appears at most once.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class RecentSchedulesTable5To6 : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `recent_schedules` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` INTEGER, `text_color` INTEGER, `s_name` TEXT)"
        )
        // Inserts that repeat an existing `id` fail against this index, and IF NOT EXISTS leaves
        // an existing index as it is.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_schedules_id` ON `recent_schedules` (`id`)"
        )
    }
}
