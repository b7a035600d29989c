/*
 * Rebuilds `recent_schedules` for schema 28 to 29, keeping the uid, identity, styling and
 * sub-network columns. It then restores the unique index on `id` and runs the spec hook with the
 * same connection.
 */
package app.database.migration

import app.database.autospec.AutoMigration28To29Spec
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class RecentSchedulesRebuild28To29 : Migration(28, 29) {
    val postMigrateHook: AutoMigrationSpec = AutoMigration28To29Spec()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_recent_schedules` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` INTEGER, `text_color` INTEGER, `s_name` TEXT, `sub_networkid` TEXT, `sub_networkname` TEXT)"
        )
        // The `disruptions` columns are not in the copy list, so their values are discarded along
        // with the old table.
        connection.execSQL(
            "INSERT INTO `_new_recent_schedules` (`uid`,`id`,`name`,`type`,`mode`,`color`,`text_color`,`s_name`,`sub_networkid`,`sub_networkname`) SELECT `uid`,`id`,`name`,`type`,`mode`,`color`,`text_color`,`s_name`,`sub_networkid`,`sub_networkname` FROM `recent_schedules`"
        )
        connection.execSQL("DROP TABLE `recent_schedules`")
        connection.execSQL(
            "ALTER TABLE `_new_recent_schedules` RENAME TO `recent_schedules`"
        )
        // Dropping the old table removed its index; creating it again fails if two copied rows
        // share an `id`.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_schedules_id` ON `recent_schedules` (`id`)"
        )
        // The hook runs only once the renamed table and its index exist.
        postMigrateHook.onPostMigrate(connection)
    }
}
