/*
 * Adds nullable `zones` and `purchaseStartDate` text columns to `journey_pricing_action_ticket`
 * for schema 57 to 58. Existing tickets read NULL for both, and the date is stored as text.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class JourneyPricingActionTicketColumns57To58 : Migration(57, 58) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `journey_pricing_action_ticket` ADD COLUMN `zones` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `journey_pricing_action_ticket` ADD COLUMN `purchaseStartDate` TEXT DEFAULT NULL"
        )
    }
}
