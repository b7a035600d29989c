/*
 * Moves schema 25 to 26 in three stages: it adds fare availability and step type to `journey`,
 * creates the pricing tables, and rebuilds `journey` to its new definition, then it runs the spec
 * hook. Pricing data forms a chain in which `pricing` rows name a journey by `journeyUid`,
 * `ticket_information` rows belong to a pricing, and `price_step` rows belong to a ticket. Only
 * the last two links are declared as cascading foreign keys. The hook is called only after the
 * rebuilt `journey` is in place under its final name.
 */
package app.database.migration

import app.database.autospec.AutoMigration25To26Spec
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PricingAndJourneyRebuild25To26 : Migration(25, 26) {
    /**
     * Spec instance whose `onPostMigrate` is called at the end of `migrate` with the same
     * connection.
     */
    val postMigrateHook: AutoMigrationSpec = AutoMigration25To26Spec()

    override fun migrate(connection: SQLiteConnection) {
        // Values in these two columns on the old table are not copied by the INSERT below; the
        // rebuilt table fills them from its own defaults.
        connection.execSQL(
            "ALTER TABLE `journey` ADD COLUMN `fareAvailability` INTEGER NOT NULL DEFAULT false"
        )
        connection.execSQL(
            "ALTER TABLE `journey` ADD COLUMN `stepType` TEXT NOT NULL DEFAULT ''"
        )
        // `journeyUid` has no foreign key, so pricing rows are not cascaded when a journey is
        // deleted.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `pricing` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journeyUid` INTEGER NOT NULL, `currency` TEXT NOT NULL, `totalCost` INTEGER)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ticket_information` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pricingUid` INTEGER NOT NULL, `ticketName` TEXT, `cost` INTEGER, `currency` TEXT, `provider` TEXT, FOREIGN KEY(`pricingUid`) REFERENCES `pricing`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )"
        )
        // This index on the child key lets cascades from `pricing` find their ticket rows without
        // a full scan.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_ticket_information_pricingUid` ON `ticket_information` (`pricingUid`)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `price_step` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticketInformationUid` INTEGER NOT NULL, `origin_uid` INTEGER NOT NULL, `origin_name` TEXT NOT NULL, `origin_city` TEXT NOT NULL, `destination_uid` INTEGER NOT NULL, `destination_name` TEXT NOT NULL, `destination_city` TEXT NOT NULL, FOREIGN KEY(`ticketInformationUid`) REFERENCES `ticket_information`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )"
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_price_step_ticketInformationUid` ON `price_step` (`ticketInformationUid`)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `price_step_info` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `city` TEXT NOT NULL)"
        )
        // The new `journey` declares defaults for `actions`, `summaryCode`, `canShowSummary` and
        // the flag columns, so the copy can leave columns out.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_journey` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `startDate` TEXT NOT NULL, `arrivalDate` TEXT NOT NULL, `duration` INTEGER NOT NULL, `actions` TEXT NOT NULL DEFAULT '', `summaryCode` TEXT NOT NULL DEFAULT '', `canShowSummary` INTEGER NOT NULL DEFAULT false, `isTicketsSelectionAvailable` INTEGER NOT NULL DEFAULT false, `fareAvailability` INTEGER NOT NULL DEFAULT false, `stepType` TEXT NOT NULL DEFAULT '', `co2_uid` INTEGER NOT NULL, `co2_co2` INTEGER NOT NULL, `co2_carCo2` INTEGER NOT NULL, `co2_label` TEXT NOT NULL, `bike_info_uid` INTEGER, `bike_info_bikeCriterion` TEXT, `bike_info_duration` TEXT)"
        )
        // `fareAvailability` and `stepType` are missing from the copy list, so every existing
        // journey gets false and '' there; any old column not listed is lost.
        connection.execSQL(
            "INSERT INTO `_new_journey` (`uid`,`id`,`startDate`,`arrivalDate`,`duration`,`actions`,`summaryCode`,`canShowSummary`,`isTicketsSelectionAvailable`,`co2_uid`,`co2_co2`,`co2_carCo2`,`co2_label`,`bike_info_uid`,`bike_info_bikeCriterion`,`bike_info_duration`) SELECT `uid`,`id`,`startDate`,`arrivalDate`,`duration`,`actions`,`summaryCode`,`canShowSummary`,`isTicketsSelectionAvailable`,`co2_uid`,`co2_co2`,`co2_carCo2`,`co2_label`,`bike_info_uid`,`bike_info_bikeCriterion`,`bike_info_duration` FROM `journey`"
        )
        connection.execSQL("DROP TABLE `journey`")
        connection.execSQL(
            "ALTER TABLE `_new_journey` RENAME TO `journey`"
        )
        // Runs the spec's post-migration step on the finished schema.
        postMigrateHook.onPostMigrate(connection)
    }
}
