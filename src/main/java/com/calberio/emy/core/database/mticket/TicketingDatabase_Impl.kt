/*
 * Defines the SQLite schema of a ticket wallet store for Room, checks an opened file against it,
 * and hands out DAO implementations bound to this database. Room asks createOpenDelegate for the
 * callbacks it runs on open: createAllTables for an empty file, onPreMigrate, migrations and
 * onPostMigrate when the stored version differs, onValidateSchema to compare the result, and
 * onOpen on every open. Rows form a tree, wallet to wallet_section to wallet_ticket,
 * wallet_subscription and wallet_pass, then wallet_usable_unit, with deletes cascading down it,
 * while wallet_tabs stands alone. The same seven table names recur in creating, dropping,
 * validating, tracking and clearing, so a table change must be made in each place and matched by a
 * migration and new hashes.
 */
package com.calberio.emy.core.database.mticket

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import ticketing.WalletDao
import app.database.migration3.WalletMigration1To2
import app.database.migration3.WalletMigration3To4
import app.database.migration3.WalletMigration4
import app.database.migration3.WalletMigration4To5
import app.database.migration3.WalletMigration5
import wallets.WalletMetaDao
import wallets.WalletPassDao
import wallets.WalletSectionDao
import app.wallet.dao.WalletSectionDaoImpl
import app.wallet.dao.WalletSubscriptionDao
import app.wallet.dao.WalletSubscriptionDaoImpl
import app.wallet.dao.WalletSubscriptionDaoImpl2
import app.wallet.dao.WalletTabDao
import app.wallet.dao.WalletTabDaoImpl
import app.wallet.dao.WalletTicketDao
import app.wallet.dao.WalletTicketDaoImpl
import app.wallet.dao.WalletTicketDaoImpl2
import app.wallet.dao.WalletUsableUnitDao
import app.wallet.dao.WalletUsableUnitDaoImpl

@Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName")
class TicketingDatabase_Impl : TicketingDatabase() {
    /**
     * Each DAO is built on the first read of value, with this database passed in, and is reused
     * after that. Kotlin's default lazy is synchronized, so two threads reading it first at the
     * same time still get one shared instance.
     */
    val walletDao: Lazy<WalletDao> = lazy { TicketingDatabaseImpl(this) }

    val walletTabDao: Lazy<WalletTabDao> = lazy { WalletTabDaoImpl(this) }

    val walletSectionDao: Lazy<WalletSectionDao> = lazy { WalletSectionDaoImpl(this) }

    val walletTicketDao: Lazy<WalletTicketDao> = lazy { WalletTicketDaoImpl(this) }

    /**
     * The field type is the interface callers see; the object behind it comes from the class named
     * in the lambda, and getRequiredTypeConverterClasses pairs the same interface with that same
     * class.
     */
    val walletUsableUnitDao: Lazy<WalletUsableUnitDao> = lazy { WalletTicketDaoImpl2(this) }

    val walletPassDao: Lazy<WalletPassDao> = lazy { WalletSubscriptionDaoImpl2(this) }

    val walletSubscriptionDao: Lazy<WalletSubscriptionDao> = lazy { WalletSubscriptionDaoImpl(this) }

    val walletMetaDao: Lazy<WalletMetaDao> = lazy { WalletUsableUnitDaoImpl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The delegate is given the schema version 7 and two hash strings, which Room compares
        // with the version and hash stored in the file to choose between creating, migrating or
        // accepting it. The first hash is also the value createAllTables writes into
        // room_master_table, so the two must change together with any schema edit.
        val _openDelegate = object : RoomOpenDelegate(
                7,
                "2227e6699710e67d0053baa0258b8572",
                "3bd1a4a088cef7f10a4ac24d191d770a",
        ) {
            // Room runs this when the file holds no schema yet. IF NOT EXISTS makes each statement
            // a no-op for a table or index that is already there, so a second run does not fail.
            // Parent tables are created before the tables that reference them.
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet_tabs` (`type` TEXT NOT NULL, `iconURL` TEXT, `title_value` TEXT NOT NULL, `title_a11y` TEXT, PRIMARY KEY(`type`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet` (`type` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`type`))")
                // Once foreign keys are enforced, walletType must name an existing wallet.type,
                // and deleting a wallet deletes its sections. The index on walletType lets lookups
                // by wallet and the cascade find child rows without scanning the whole table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet_section` (`uid` INTEGER NOT NULL, `orderInWallet` INTEGER NOT NULL, `walletType` TEXT NOT NULL, `displayType` TEXT NOT NULL, `title_value` TEXT NOT NULL, `title_a11y` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`walletType`) REFERENCES `wallet`(`type`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_section_walletType` ON `wallet_section` (`walletType`)")
                // Tickets are keyed by an integer uid, while subscriptions and passes use a text
                // id; this difference carries through to the foreign key column types in
                // wallet_usable_unit. Every column prefixed parameters_, product_ or usage_ is
                // nullable, so a row may leave any of those groups empty.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet_ticket` (`uid` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `remainingUnits` INTEGER NOT NULL, `status` TEXT NOT NULL, `checkMethod` TEXT, `externalUserInfos` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_city` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT, `product_name` TEXT, `product_subnetworks` TEXT, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_by_city_cities` TEXT, `usage_dvf_by_city_validationFlow` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_ticket_sectionId` ON `wallet_ticket` (`sectionId`)")
                // Same column set as wallet_ticket without remainingUnits and with backgroundURL
                // added. Deleting its section deletes the subscription and, through
                // wallet_usable_unit, its units.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet_subscription` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `backgroundURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `externalUserInfos` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_city` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT, `product_name` TEXT, `product_subnetworks` TEXT, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_by_city_cities` TEXT, `usage_dvf_by_city_validationFlow` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_subscription_sectionId` ON `wallet_subscription` (`sectionId`)")
                // The columns match wallet_subscription except that backgroundURL comes before
                // logoURL. Validation keys columns by name in a map, so this difference in
                // position is not treated as a mismatch.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet_pass` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `backgroundURL` TEXT, `logoURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `externalUserInfos` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_city` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT, `product_name` TEXT, `product_subnetworks` TEXT, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_by_city_cities` TEXT, `usage_dvf_by_city_validationFlow` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_pass_sectionId` ON `wallet_pass` (`sectionId`)")
                // All three parent references are nullable, and SQLite skips the foreign key check
                // for a NULL value, so a unit may point at a ticket, a subscription, a pass,
                // several of them or none. Example: a unit with ticketId 5 and the other two NULL
                // is deleted when ticket uid 5 is deleted, including when that happens through the
                // cascade from its section or wallet.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `wallet_usable_unit` (`id` TEXT NOT NULL, `payload` TEXT NOT NULL, `provider` TEXT NOT NULL, `status` TEXT NOT NULL, `transferEnabled` INTEGER NOT NULL, `ticketId` INTEGER, `subscriptionId` TEXT, `passId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`ticketId`) REFERENCES `wallet_ticket`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscriptionId`) REFERENCES `wallet_subscription`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`passId`) REFERENCES `wallet_pass`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_usable_unit_ticketId` ON `wallet_usable_unit` (`ticketId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_usable_unit_passId` ON `wallet_usable_unit` (`passId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_wallet_usable_unit_subscriptionId` ON `wallet_usable_unit` (`subscriptionId`)")
                // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites
                // that row, so after creation the stored identity hash always equals the one
                // passed to the delegate, which is what Room checks on later opens.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2227e6699710e67d0053baa0258b8572')")
            }

            // Used when Room rebuilds the file from scratch, after which createAllTables runs
            // again. Dropping a table also drops its indexes, and room_master_table is left in
            // place because createAllTables replaces its row. If foreign keys are enforced on the
            // connection at that moment, dropping a parent first deletes its rows implicitly and
            // cascades into the child tables, which are dropped next anyway.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `wallet_tabs`")
                connection.execSQL("DROP TABLE IF EXISTS `wallet`")
                connection.execSQL("DROP TABLE IF EXISTS `wallet_section`")
                connection.execSQL("DROP TABLE IF EXISTS `wallet_ticket`")
                connection.execSQL("DROP TABLE IF EXISTS `wallet_subscription`")
                connection.execSQL("DROP TABLE IF EXISTS `wallet_pass`")
                connection.execSQL("DROP TABLE IF EXISTS `wallet_usable_unit`")
            }

            // No rows are seeded after creation.
            override fun onCreate(connection: SQLiteConnection) {}

            // Before any migration runs, Room removes the triggers it keeps for full-text search
            // tables so that the migrations can alter tables without them firing. The schema here
            // declares no such tables.
            override fun onPreMigrate(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)

            override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(connection)
            }

            // Nothing runs after migrations finish.
            override fun onPostMigrate(connection: SQLiteConnection) {}

            // Builds the expected TableInfo for each table and compares it with TableInfo.read
            // from the file, one table at a time in creation order, returning at the first
            // mismatch with an Expected and Found message that names the entity class. Room treats
            // a false result as a failed open. Example: if a migration left
            // wallet_ticket.remainingUnits nullable, the notNull flag differs, the result is false
            // naming wallet_ticket, and the three tables after it are never checked.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsWalletTabs = mutableMapOf<String, TableInfo.Column>()
                // Column arguments are the name, the declared type, the not-null flag, the
                // position in the primary key (1 for the single key column, 0 for the rest) and
                // the default value, which is null because the CREATE statement gives none. Each
                // must match the matching CREATE TABLE exactly.
                _columnsWalletTabs["type"] = TableInfo.Column("type", "TEXT", true, 1, null, 1)
                _columnsWalletTabs["iconURL"] = TableInfo.Column("iconURL", "TEXT", false, 0, null, 1)
                _columnsWalletTabs["title_value"] = TableInfo.Column("title_value", "TEXT", true, 0, null, 1)
                _columnsWalletTabs["title_a11y"] = TableInfo.Column("title_a11y", "TEXT", false, 0, null, 1)
                // wallet_tabs expects no foreign keys and no indices, so a migration that added an
                // index to it would make validation fail.
                val _foreignKeysWalletTabs = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesWalletTabs = mutableSetOf<TableInfo.Index>()
                val _infoWalletTabs = TableInfo("wallet_tabs", _columnsWalletTabs, _foreignKeysWalletTabs, _indicesWalletTabs)
                val _existingWalletTabs = TableInfo.read(connection, "wallet_tabs")
                if (_infoWalletTabs != _existingWalletTabs) {
                    return RoomOpenDelegate.ValidationResult(false, "wallet_tabs(com.calberio.emy.core.database.mticket.wallets.models.WalletTabEntity).\n Expected:\n" + _infoWalletTabs + "\n Found:\n" + _existingWalletTabs)
                }
                val _columnsWallet = mutableMapOf<String, TableInfo.Column>()
                _columnsWallet["type"] = TableInfo.Column("type", "TEXT", true, 1, null, 1)
                _columnsWallet["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
                val _foreignKeysWallet = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesWallet = mutableSetOf<TableInfo.Index>()
                val _infoWallet = TableInfo("wallet", _columnsWallet, _foreignKeysWallet, _indicesWallet)
                val _existingWallet = TableInfo.read(connection, "wallet")
                if (_infoWallet != _existingWallet) {
                    return RoomOpenDelegate.ValidationResult(false, "wallet(com.calberio.emy.core.database.mticket.wallets.models.WalletEntity).\n Expected:\n" + _infoWallet + "\n Found:\n" + _existingWallet)
                }
                val _columnsWalletSection = mutableMapOf<String, TableInfo.Column>()
                _columnsWalletSection["uid"] = TableInfo.Column("uid", "INTEGER", true, 1, null, 1)
                _columnsWalletSection["orderInWallet"] = TableInfo.Column("orderInWallet", "INTEGER", true, 0, null, 1)
                _columnsWalletSection["walletType"] = TableInfo.Column("walletType", "TEXT", true, 0, null, 1)
                _columnsWalletSection["displayType"] = TableInfo.Column("displayType", "TEXT", true, 0, null, 1)
                _columnsWalletSection["title_value"] = TableInfo.Column("title_value", "TEXT", true, 0, null, 1)
                _columnsWalletSection["title_a11y"] = TableInfo.Column("title_a11y", "TEXT", false, 0, null, 1)
                val _foreignKeysWalletSection = mutableSetOf<TableInfo.ForeignKey>()
                // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
                // action, the child columns and the parent columns, and they mirror the REFERENCES
                // clause of wallet_section.
                _foreignKeysWalletSection.add(TableInfo.ForeignKey("wallet", "CASCADE", "NO ACTION", listOf("walletType"), listOf("type")))
                val _indicesWalletSection = mutableSetOf<TableInfo.Index>()
                // Index arguments are the name, the unique flag (false here), the indexed columns
                // and their sort orders. The name must match the one used in CREATE INDEX, or the
                // comparison fails.
                _indicesWalletSection.add(TableInfo.Index("index_wallet_section_walletType", false, listOf("walletType"), listOf("ASC")))
                val _infoWalletSection = TableInfo("wallet_section", _columnsWalletSection, _foreignKeysWalletSection, _indicesWalletSection)
                val _existingWalletSection = TableInfo.read(connection, "wallet_section")
                if (_infoWalletSection != _existingWalletSection) {
                    return RoomOpenDelegate.ValidationResult(false, "wallet_section(com.calberio.emy.core.database.mticket.wallets.models.WalletSectionEntity).\n Expected:\n" + _infoWalletSection + "\n Found:\n" + _existingWalletSection)
                }
                val _columnsWalletTicket = mutableMapOf<String, TableInfo.Column>()
                _columnsWalletTicket["uid"] = TableInfo.Column("uid", "INTEGER", true, 1, null, 1)
                _columnsWalletTicket["sectionId"] = TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1)
                _columnsWalletTicket["orderInSection"] = TableInfo.Column("orderInSection", "INTEGER", true, 0, null, 1)
                _columnsWalletTicket["title"] = TableInfo.Column("title", "TEXT", true, 0, null, 1)
                _columnsWalletTicket["subtitle"] = TableInfo.Column("subtitle", "TEXT", true, 0, null, 1)
                _columnsWalletTicket["description"] = TableInfo.Column("description", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["logoURL"] = TableInfo.Column("logoURL", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["remainingUnits"] = TableInfo.Column("remainingUnits", "INTEGER", true, 0, null, 1)
                _columnsWalletTicket["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
                _columnsWalletTicket["checkMethod"] = TableInfo.Column("checkMethod", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["externalUserInfos"] = TableInfo.Column("externalUserInfos", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_classTransport"] = TableInfo.Column("parameters_classTransport", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_zones"] = TableInfo.Column("parameters_zones", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_city"] = TableInfo.Column("parameters_city", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_validity_date_type"] = TableInfo.Column("parameters_validity_date_type", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_validity_date_date"] = TableInfo.Column("parameters_validity_date_date", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_validity_date_period_start"] = TableInfo.Column("parameters_validity_date_period_start", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_validity_date_period_end"] = TableInfo.Column("parameters_validity_date_period_end", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_journey_origin"] = TableInfo.Column("parameters_journey_origin", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["parameters_journey_destination"] = TableInfo.Column("parameters_journey_destination", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["product_id"] = TableInfo.Column("product_id", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["product_name"] = TableInfo.Column("product_name", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["product_subnetworks"] = TableInfo.Column("product_subnetworks", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["usage_validationEnabled"] = TableInfo.Column("usage_validationEnabled", "INTEGER", false, 0, null, 1)
                _columnsWalletTicket["usage_dvf_by_subnetwork_subnetworks"] = TableInfo.Column("usage_dvf_by_subnetwork_subnetworks", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["usage_dvf_by_city_cities"] = TableInfo.Column("usage_dvf_by_city_cities", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["usage_dvf_by_city_validationFlow"] = TableInfo.Column("usage_dvf_by_city_validationFlow", "TEXT", false, 0, null, 1)
                _columnsWalletTicket["usage_dvf_instant_validationFlow"] = TableInfo.Column("usage_dvf_instant_validationFlow", "TEXT", false, 0, null, 1)
                val _foreignKeysWalletTicket = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysWalletTicket.add(TableInfo.ForeignKey("wallet_section", "CASCADE", "NO ACTION", listOf("sectionId"), listOf("uid")))
                val _indicesWalletTicket = mutableSetOf<TableInfo.Index>()
                _indicesWalletTicket.add(TableInfo.Index("index_wallet_ticket_sectionId", false, listOf("sectionId"), listOf("ASC")))
                val _infoWalletTicket = TableInfo("wallet_ticket", _columnsWalletTicket, _foreignKeysWalletTicket, _indicesWalletTicket)
                val _existingWalletTicket = TableInfo.read(connection, "wallet_ticket")
                if (_infoWalletTicket != _existingWalletTicket) {
                    return RoomOpenDelegate.ValidationResult(false, "wallet_ticket(com.calberio.emy.core.database.mticket.wallets.models.WalletTicketEntity).\n Expected:\n" + _infoWalletTicket + "\n Found:\n" + _existingWalletTicket)
                }
                val _columnsWalletSubscription = mutableMapOf<String, TableInfo.Column>()
                // Unlike wallet_ticket, the key column is TEXT, so
                // wallet_usable_unit.subscriptionId is TEXT as well.
                _columnsWalletSubscription["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
                _columnsWalletSubscription["sectionId"] = TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1)
                _columnsWalletSubscription["orderInSection"] = TableInfo.Column("orderInSection", "INTEGER", true, 0, null, 1)
                _columnsWalletSubscription["title"] = TableInfo.Column("title", "TEXT", true, 0, null, 1)
                _columnsWalletSubscription["subtitle"] = TableInfo.Column("subtitle", "TEXT", true, 0, null, 1)
                _columnsWalletSubscription["description"] = TableInfo.Column("description", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["logoURL"] = TableInfo.Column("logoURL", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["backgroundURL"] = TableInfo.Column("backgroundURL", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
                _columnsWalletSubscription["checkMethod"] = TableInfo.Column("checkMethod", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["externalUserInfos"] = TableInfo.Column("externalUserInfos", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_classTransport"] = TableInfo.Column("parameters_classTransport", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_zones"] = TableInfo.Column("parameters_zones", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_city"] = TableInfo.Column("parameters_city", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_validity_date_type"] = TableInfo.Column("parameters_validity_date_type", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_validity_date_date"] = TableInfo.Column("parameters_validity_date_date", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_validity_date_period_start"] = TableInfo.Column("parameters_validity_date_period_start", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_validity_date_period_end"] = TableInfo.Column("parameters_validity_date_period_end", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_journey_origin"] = TableInfo.Column("parameters_journey_origin", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["parameters_journey_destination"] = TableInfo.Column("parameters_journey_destination", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["product_id"] = TableInfo.Column("product_id", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["product_name"] = TableInfo.Column("product_name", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["product_subnetworks"] = TableInfo.Column("product_subnetworks", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["usage_validationEnabled"] = TableInfo.Column("usage_validationEnabled", "INTEGER", false, 0, null, 1)
                _columnsWalletSubscription["usage_dvf_by_subnetwork_subnetworks"] = TableInfo.Column("usage_dvf_by_subnetwork_subnetworks", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["usage_dvf_by_city_cities"] = TableInfo.Column("usage_dvf_by_city_cities", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["usage_dvf_by_city_validationFlow"] = TableInfo.Column("usage_dvf_by_city_validationFlow", "TEXT", false, 0, null, 1)
                _columnsWalletSubscription["usage_dvf_instant_validationFlow"] = TableInfo.Column("usage_dvf_instant_validationFlow", "TEXT", false, 0, null, 1)
                val _foreignKeysWalletSubscription = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysWalletSubscription.add(TableInfo.ForeignKey("wallet_section", "CASCADE", "NO ACTION", listOf("sectionId"), listOf("uid")))
                val _indicesWalletSubscription = mutableSetOf<TableInfo.Index>()
                _indicesWalletSubscription.add(TableInfo.Index("index_wallet_subscription_sectionId", false, listOf("sectionId"), listOf("ASC")))
                val _infoWalletSubscription = TableInfo("wallet_subscription", _columnsWalletSubscription, _foreignKeysWalletSubscription, _indicesWalletSubscription)
                val _existingWalletSubscription = TableInfo.read(connection, "wallet_subscription")
                if (_infoWalletSubscription != _existingWalletSubscription) {
                    return RoomOpenDelegate.ValidationResult(false, "wallet_subscription(com.calberio.emy.core.database.mticket.wallets.models.WalletSubscriptionEntity).\n Expected:\n" + _infoWalletSubscription + "\n Found:\n" + _existingWalletSubscription)
                }
                val _columnsWalletPass = mutableMapOf<String, TableInfo.Column>()
                // wallet_pass also has a TEXT key, which wallet_usable_unit.passId matches.
                _columnsWalletPass["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
                _columnsWalletPass["sectionId"] = TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1)
                _columnsWalletPass["orderInSection"] = TableInfo.Column("orderInSection", "INTEGER", true, 0, null, 1)
                _columnsWalletPass["title"] = TableInfo.Column("title", "TEXT", true, 0, null, 1)
                _columnsWalletPass["subtitle"] = TableInfo.Column("subtitle", "TEXT", true, 0, null, 1)
                _columnsWalletPass["description"] = TableInfo.Column("description", "TEXT", false, 0, null, 1)
                _columnsWalletPass["backgroundURL"] = TableInfo.Column("backgroundURL", "TEXT", false, 0, null, 1)
                _columnsWalletPass["logoURL"] = TableInfo.Column("logoURL", "TEXT", false, 0, null, 1)
                _columnsWalletPass["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
                _columnsWalletPass["checkMethod"] = TableInfo.Column("checkMethod", "TEXT", false, 0, null, 1)
                _columnsWalletPass["externalUserInfos"] = TableInfo.Column("externalUserInfos", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_classTransport"] = TableInfo.Column("parameters_classTransport", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_zones"] = TableInfo.Column("parameters_zones", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_city"] = TableInfo.Column("parameters_city", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_validity_date_type"] = TableInfo.Column("parameters_validity_date_type", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_validity_date_date"] = TableInfo.Column("parameters_validity_date_date", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_validity_date_period_start"] = TableInfo.Column("parameters_validity_date_period_start", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_validity_date_period_end"] = TableInfo.Column("parameters_validity_date_period_end", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_journey_origin"] = TableInfo.Column("parameters_journey_origin", "TEXT", false, 0, null, 1)
                _columnsWalletPass["parameters_journey_destination"] = TableInfo.Column("parameters_journey_destination", "TEXT", false, 0, null, 1)
                _columnsWalletPass["product_id"] = TableInfo.Column("product_id", "TEXT", false, 0, null, 1)
                _columnsWalletPass["product_name"] = TableInfo.Column("product_name", "TEXT", false, 0, null, 1)
                _columnsWalletPass["product_subnetworks"] = TableInfo.Column("product_subnetworks", "TEXT", false, 0, null, 1)
                _columnsWalletPass["usage_validationEnabled"] = TableInfo.Column("usage_validationEnabled", "INTEGER", false, 0, null, 1)
                _columnsWalletPass["usage_dvf_by_subnetwork_subnetworks"] = TableInfo.Column("usage_dvf_by_subnetwork_subnetworks", "TEXT", false, 0, null, 1)
                _columnsWalletPass["usage_dvf_by_city_cities"] = TableInfo.Column("usage_dvf_by_city_cities", "TEXT", false, 0, null, 1)
                _columnsWalletPass["usage_dvf_by_city_validationFlow"] = TableInfo.Column("usage_dvf_by_city_validationFlow", "TEXT", false, 0, null, 1)
                _columnsWalletPass["usage_dvf_instant_validationFlow"] = TableInfo.Column("usage_dvf_instant_validationFlow", "TEXT", false, 0, null, 1)
                val _foreignKeysWalletPass = mutableSetOf<TableInfo.ForeignKey>()
                _foreignKeysWalletPass.add(TableInfo.ForeignKey("wallet_section", "CASCADE", "NO ACTION", listOf("sectionId"), listOf("uid")))
                val _indicesWalletPass = mutableSetOf<TableInfo.Index>()
                _indicesWalletPass.add(TableInfo.Index("index_wallet_pass_sectionId", false, listOf("sectionId"), listOf("ASC")))
                val _infoWalletPass = TableInfo("wallet_pass", _columnsWalletPass, _foreignKeysWalletPass, _indicesWalletPass)
                val _existingWalletPass = TableInfo.read(connection, "wallet_pass")
                if (_infoWalletPass != _existingWalletPass) {
                    return RoomOpenDelegate.ValidationResult(false, "wallet_pass(com.calberio.emy.core.database.mticket.wallets.models.WalletPassEntity).\n Expected:\n" + _infoWalletPass + "\n Found:\n" + _existingWalletPass)
                }
                val _columnsWalletUsableUnit = mutableMapOf<String, TableInfo.Column>()
                _columnsWalletUsableUnit["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
                _columnsWalletUsableUnit["payload"] = TableInfo.Column("payload", "TEXT", true, 0, null, 1)
                _columnsWalletUsableUnit["provider"] = TableInfo.Column("provider", "TEXT", true, 0, null, 1)
                _columnsWalletUsableUnit["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
                _columnsWalletUsableUnit["transferEnabled"] = TableInfo.Column("transferEnabled", "INTEGER", true, 0, null, 1)
                // ticketId is INTEGER to match wallet_ticket.uid, while the other two references
                // are TEXT; all three are nullable, matching the CREATE statement.
                _columnsWalletUsableUnit["ticketId"] = TableInfo.Column("ticketId", "INTEGER", false, 0, null, 1)
                _columnsWalletUsableUnit["subscriptionId"] = TableInfo.Column("subscriptionId", "TEXT", false, 0, null, 1)
                _columnsWalletUsableUnit["passId"] = TableInfo.Column("passId", "TEXT", false, 0, null, 1)
                val _foreignKeysWalletUsableUnit = mutableSetOf<TableInfo.ForeignKey>()
                // Foreign keys and indices are held in sets, so the order in which they are added
                // does not matter. The CREATE statements list the passId index before the
                // subscriptionId index, and the comparison still succeeds.
                _foreignKeysWalletUsableUnit.add(TableInfo.ForeignKey("wallet_ticket", "CASCADE", "NO ACTION", listOf("ticketId"), listOf("uid")))
                _foreignKeysWalletUsableUnit.add(TableInfo.ForeignKey("wallet_subscription", "CASCADE", "NO ACTION", listOf("subscriptionId"), listOf("id")))
                _foreignKeysWalletUsableUnit.add(TableInfo.ForeignKey("wallet_pass", "CASCADE", "NO ACTION", listOf("passId"), listOf("id")))
                val _indicesWalletUsableUnit = mutableSetOf<TableInfo.Index>()
                _indicesWalletUsableUnit.add(TableInfo.Index("index_wallet_usable_unit_ticketId", false, listOf("ticketId"), listOf("ASC")))
                _indicesWalletUsableUnit.add(TableInfo.Index("index_wallet_usable_unit_passId", false, listOf("passId"), listOf("ASC")))
                _indicesWalletUsableUnit.add(TableInfo.Index("index_wallet_usable_unit_subscriptionId", false, listOf("subscriptionId"), listOf("ASC")))
                val _infoWalletUsableUnit = TableInfo("wallet_usable_unit", _columnsWalletUsableUnit, _foreignKeysWalletUsableUnit, _indicesWalletUsableUnit)
                val _existingWalletUsableUnit = TableInfo.read(connection, "wallet_usable_unit")
                if (_infoWalletUsableUnit != _existingWalletUsableUnit) {
                    return RoomOpenDelegate.ValidationResult(false, "wallet_usable_unit(com.calberio.emy.core.database.mticket.wallets.models.WalletUsableUnitEntity).\n Expected:\n" + _infoWalletUsableUnit + "\n Found:\n" + _existingWalletUsableUnit)
                }
                // Reached only when all seven tables match column for column, including their
                // foreign keys and indices.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * The two empty maps say there are no shadow tables and no views to track; the names after
     * them are the tables whose writes are reported to observers. A table left off this list
     * cannot be observed, so a new table needs its name added here.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
            this,
            mutableMapOf<String, String>(),
            mutableMapOf<String, Set<String>>(),
            "wallet_tabs",
            "wallet",
            "wallet_section",
            "wallet_ticket",
            "wallet_subscription",
            "wallet_pass",
            "wallet_usable_unit",
    )

    /**
     * Deletes every row from the listed tables but keeps the tables, their indexes and
     * room_master_table. The true flag tells Room the schema has foreign keys, so it relaxes or
     * defers enforcement while deleting, which lets the parent tables come before their children
     * in the list.
     */
    override fun clearAllTables() {
        super.performClear(true, "wallet_tabs", "wallet", "wallet_section", "wallet_ticket", "wallet_subscription", "wallet_pass", "wallet_usable_unit")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing. Room
     * uses this map to check that converters those implementations require were supplied when the
     * database was built. All eight DAO fields appear here, each paired with the same class its
     * lazy field builds.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap[WalletDao::class] = TicketingDatabaseImpl.getRequiredConverters()
        _typeConvertersMap[WalletTabDao::class] = WalletTabDaoImpl.getRequiredConverters()
        _typeConvertersMap[WalletSectionDao::class] = WalletSectionDaoImpl.getRequiredConverters()
        _typeConvertersMap[WalletTicketDao::class] = WalletTicketDaoImpl.getRequiredConverters()
        _typeConvertersMap[WalletUsableUnitDao::class] = WalletTicketDaoImpl2.getRequiredConverters()
        _typeConvertersMap[WalletPassDao::class] = WalletSubscriptionDaoImpl2.getRequiredConverters()
        _typeConvertersMap[WalletSubscriptionDao::class] = WalletSubscriptionDaoImpl.getRequiredConverters()
        _typeConvertersMap[WalletMetaDao::class] = WalletUsableUnitDaoImpl.getRequiredConverters()
        return _typeConvertersMap
    }

    /**
     * No auto-migration needs a spec object, so createAutoMigrations receives an empty map and
     * builds its migrations without one.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Returns five migration objects built with no arguments. Room indexes migrations by each
     * object's own start and end version rather than by position in this list, so their order here
     * does not set the order in which they run. Together with any migrations given to the builder,
     * they must cover every path an older file takes to version 7.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        _autoMigrations.add(WalletMigration1To2())
        _autoMigrations.add(WalletMigration3To4())
        _autoMigrations.add(WalletMigration4To5())
        _autoMigrations.add(WalletMigration4())
        _autoMigrations.add(WalletMigration5())
        return _autoMigrations
    }
}
