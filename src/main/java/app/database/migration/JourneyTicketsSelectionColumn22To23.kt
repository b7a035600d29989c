/*
 * Adds a non-null integer flag, `isTicketsSelectionAvailable`, to `journey` for schema 22 to 23;
 * existing journeys take the column's declared default.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class JourneyTicketsSelectionColumn22To23 : Migration(22, 23) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `journey` ADD COLUMN `isTicketsSelectionAvailable` INTEGER NOT NULL DEFAULT false"
        )
    }
}
