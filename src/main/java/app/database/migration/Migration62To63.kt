/*
 * Adds nullable `city` and `priceCategory` TEXT columns to journey_pricing_action_ticket with
 * ALTER TABLE ADD COLUMN; rows already present get NULL in both, and nothing else in the table
 * changes.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Added to `journey_pricing_action_ticket` :
 *  - `city`
 *  - `priceCategory`
 */
class Migration62To63 : Migration(62, 63) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            sql = """
                ALTER TABLE `journey_pricing_action_ticket` ADD COLUMN `city` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `journey_pricing_action_ticket` ADD COLUMN `priceCategory` TEXT DEFAULT NULL
            """.trimIndent()
        )
    }

}
