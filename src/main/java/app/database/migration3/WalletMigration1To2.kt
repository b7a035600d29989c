/*
 * Moves the wallet schema from version 1 to 2 by rebuilding the ticket, subscription and pass
 * tables one after another, using the copy-and-swap form SQLite needs to change column
 * constraints, which ALTER TABLE cannot do. Each rebuild runs the same steps on one connection. It
 * creates a `_new_` table with the target definition, copies every row across, drops the old
 * table, renames the copy into place and recreates its sectionId index. Once all three exist,
 * foreign keys are checked per table, and the post-migration hook runs last so it sees the
 * finished schema.
 */
package app.database.migration3

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.migration2.PostMigrationDelegate

/**
 * The (1, 2) arguments are the start and end versions Room matches when planning an upgrade path,
 * so this class covers only that single step.
 */
class WalletMigration1To2 : Migration(1, 2) {
    /**
     * Created once per migration instance and used only at the very end of migrate. It is typed as
     * AutoMigrationSpec, so only its onPostMigrate callback is reached from here.
     */
    private val postMigrateHook: AutoMigrationSpec = PostMigrationDelegate()

    /**
     * Any statement that fails throws out of migrate, and the statements after it do not run.
     */
    override fun migrate(connection: SQLiteConnection) {
        // The target ticket definition has an integer uid key and ties sectionId to wallet_section
        // uid with cascade on delete. It declares product_id, product_name and product_subnetworks
        // NOT NULL, so a copied row with a null in any of these three makes the INSERT below fail.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_wallet_ticket` (`uid` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `remainingUnits` INTEGER NOT NULL, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `product_subnetworks` TEXT NOT NULL, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Both column lists name the same 24 columns in the same order, and SQLite pairs them by
        // position: the 8th target, remainingUnits, takes the 8th selected value. Adding a column
        // to one list without the other breaks the copy.
        connection.execSQL("INSERT INTO `_new_wallet_ticket` (`uid`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`remainingUnits`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow`) SELECT `uid`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`remainingUnits`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow` FROM `wallet_ticket`")
        // The old table must be dropped before the rename, because the name wallet_ticket stays
        // taken until then. Dropping it also removes its indexes.
        connection.execSQL("DROP TABLE `wallet_ticket`")
        connection.execSQL("ALTER TABLE `_new_wallet_ticket` RENAME TO `wallet_ticket`")
        // Recreated after the rename so the index sits on the final table name. Without it,
        // lookups by sectionId, such as the cascade from wallet_section, would scan the whole
        // table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_ticket_sectionId` ON `wallet_ticket` (`sectionId`)")
        // Subscriptions use a TEXT id as primary key instead of an integer uid and carry
        // backgroundURL in place of remainingUnits. The same NOT NULL product columns apply.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_wallet_subscription` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `backgroundURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `product_subnetworks` TEXT NOT NULL, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("INSERT INTO `_new_wallet_subscription` (`id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`backgroundURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow`) SELECT `id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`logoURL`,`backgroundURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow` FROM `wallet_subscription`")
        connection.execSQL("DROP TABLE `wallet_subscription`")
        connection.execSQL("ALTER TABLE `_new_wallet_subscription` RENAME TO `wallet_subscription`")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_subscription_sectionId` ON `wallet_subscription` (`sectionId`)")
        // Pass rows share the subscription columns, but backgroundURL is declared before logoURL.
        // The INSERT below lists them in that same order on both sides, so each value lands in the
        // right column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_wallet_pass` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `backgroundURL` TEXT, `logoURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `product_subnetworks` TEXT NOT NULL, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("INSERT INTO `_new_wallet_pass` (`id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`backgroundURL`,`logoURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow`) SELECT `id`,`sectionId`,`orderInSection`,`title`,`subtitle`,`description`,`backgroundURL`,`logoURL`,`status`,`checkMethod`,`parameters_classTransport`,`parameters_zones`,`parameters_validity_date_type`,`parameters_validity_date_date`,`parameters_validity_date_period_start`,`parameters_validity_date_period_end`,`parameters_journey_origin`,`parameters_journey_destination`,`product_id`,`product_name`,`product_subnetworks`,`usage_validationEnabled`,`usage_dvf_by_subnetwork_subnetworks`,`usage_dvf_instant_validationFlow` FROM `wallet_pass`")
        connection.execSQL("DROP TABLE `wallet_pass`")
        connection.execSQL("ALTER TABLE `_new_wallet_pass` RENAME TO `wallet_pass`")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_pass_sectionId` ON `wallet_pass` (`sectionId`)")
        // Room's foreignKeyCheck runs SQLite's foreign key check on the named table and throws if
        // any row's sectionId has no matching wallet_section uid. These checks run only after all
        // three rebuilds, so a violation found here aborts the whole migration.
        foreignKeyCheck(connection, "wallet_ticket")
        foreignKeyCheck(connection, "wallet_subscription")
        foreignKeyCheck(connection, "wallet_pass")
        // Called last with the same connection, after the tables are in their final form and have
        // passed the key checks.
        postMigrateHook.onPostMigrate(connection)
    }
}
