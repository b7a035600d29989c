/*
 * Adds a non-null `context` text column to both the journey action and journey pricing action
 * tables, moving the schema from 59 to 60.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ActionContextColumns59To60 : Migration(59, 60) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite only accepts a NOT NULL added column with a non-null default, so existing rows
        // receive ''.
        connection.execSQL(
            "ALTER TABLE `journey_action` ADD COLUMN `context` TEXT NOT NULL DEFAULT ''"
        )
        connection.execSQL(
            "ALTER TABLE `journey_pricing_action` ADD COLUMN `context` TEXT NOT NULL DEFAULT ''"
        )
    }
}
