/*
 * Moves the wallet schema from version 3 to 4 by rebuilding the ticket, subscription and pass
 * tables with product_id, product_name and product_subnetworks declared without NOT NULL. Each
 * table goes through the `_new_` table creation, row copy, drop, rename and index rebuild in turn.
 * Foreign keys to wallet_section are verified only after all three tables are done. Unlike the
 * version 1 to 2 step, nothing runs after the checks.
 */
package app.database.migration3

import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Covers only the step from version 3 to 4. Room chains it with other Migration objects when an
 * upgrade spans several versions.
 */
class WalletMigration3To4 : Migration(3, 4) {

    /**
     * Statements run strictly in the order written, and each table's rebuild finishes before the
     * next begins, so at most one `_new_` table exists at a time.
     */
    override fun migrate(connection: SQLiteConnection) {
        // Same columns, key and foreign key as the ticket table built for version 2, except that
        // the three product columns carry no NOT NULL. Rows copied or written later may hold null
        // there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_wallet_ticket` (`uid` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `remainingUnits` INTEGER NOT NULL, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT, `product_name` TEXT, `product_subnetworks` TEXT, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Copies every row, with each value going to the column of the same name. If the old table
        // has zero rows, the new one simply starts empty.
        connection.execSQL("INSERT INTO `_new_wallet_ticket` (`uid`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`remainingUnits`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow`) SELECT `uid`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`remainingUnits`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow` FROM `wallet_ticket`")
        // Dropping frees the wallet_ticket name for the rename and takes the old index with it,
        // which is why the index is created again after the rename.
        connection.execSQL("DROP TABLE `wallet_ticket`")
        connection.execSQL("ALTER TABLE `_new_wallet_ticket` RENAME TO `wallet_ticket`")
        // IF NOT EXISTS keeps this from failing if an index of that name is already present on the
        // renamed table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_ticket_sectionId` ON `wallet_ticket` (`sectionId`)")
        // Subscription table with a TEXT id key. As with tickets, the three product columns are
        // left nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_wallet_subscription` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `backgroundURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT, `product_name` TEXT, `product_subnetworks` TEXT, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("INSERT INTO `_new_wallet_subscription` (`id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`backgroundURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow`) SELECT `id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`backgroundURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow` FROM `wallet_subscription`")
        connection.execSQL("DROP TABLE `wallet_subscription`")
        connection.execSQL("ALTER TABLE `_new_wallet_subscription` RENAME TO `wallet_subscription`")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_subscription_sectionId` ON `wallet_subscription` (`sectionId`)")
        // Pass table, again with nullable product columns. Here backgroundURL precedes logoURL in
        // the declaration, and the copy below keeps that order in both of its lists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_wallet_pass` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `backgroundURL` TEXT, `logoURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT, `product_name` TEXT, `product_subnetworks` TEXT, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("INSERT INTO `_new_wallet_pass` (`id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`backgroundURL`,`logoURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow`) SELECT `id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`backgroundURL`,`logoURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow` FROM `wallet_pass`")
        connection.execSQL("DROP TABLE `wallet_pass`")
        connection.execSQL("ALTER TABLE `_new_wallet_pass` RENAME TO `wallet_pass`")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_pass_sectionId` ON `wallet_pass` (`sectionId`)")
        // Each call checks one table's sectionId values against wallet_section uid and throws for
        // a table with a dangling reference, so the migration fails rather than leaving orphaned
        // rows.
        foreignKeyCheck(connection, "wallet_ticket")
        foreignKeyCheck(connection, "wallet_subscription")
        foreignKeyCheck(connection, "wallet_pass")
    }
}
