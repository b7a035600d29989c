/*
 * Builds, checks and serves the ticketing database that holds wallet tabs, wallets, sections,
 * tickets, subscriptions, passes and usable units. The delegate from createOpenDelegate holds all
 * the SQL: a creates the seven tables, their foreign-key indexes and a room_master_table row; b
 * drops those tables; g turns on SQLite foreign keys and starts invalidation tracking; and j
 * rebuilds the expected schema in memory and compares it with the live tables. The same table
 * names recur in a, b, clearAllTables, j and createInvalidationTracker, so a table added or
 * renamed in a has to be changed in all of them. Each DAO provider field builds its DAO through a
 * private companion factory bound to this instance, and getRequiredTypeConverterClasses maps each
 * entity class to the converters that its DAO companion reports.
 */
package com.calberio.emy.core.database

import provider.DaoProvider
import provider.DaoProviders
import columns.ColumnNames
import wallettab.WalletTabEntity
import wallet.WalletEntity
import wallet.WalletDao
import wallet.WalletPassDao
import wallet.WalletPassEntity
import wallet.WalletSectionDao
import wallet.WalletSectionEntity
import wallet.WalletSubscriptionDao
import wallet.WalletSubscriptionEntity
import wallet.WalletTicketDao
import wallet.WalletTicketEntity
import wallet.WalletTicketGroupDao
import wallet.WalletTicketGroupEntity
import wallet.WalletUsableUnitDao
import wallet.WalletUsableUnitEntity

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult

import migration.DbMigration
import migration.MigrationSpec

import schema.SchemaUtils
import schema.TableSchema
import schema.TableSchema.ColumnSpec
import schema.TableSchema.ForeignKeySpec
import schema.TableSchema.IndexSpec

import sqlite.DbConnection
import sqlite.SqlExecutor

import kotlin.reflect.KClass

class TicketingDatabase_Impl : TicketingDatabase() {
    /**
     * Each provider wraps a lambda that passes this database instance to one of the private
     * companion factories, so every DAO it yields is built against this same database object; the
     * remaining fields below follow the identical pattern, one per entity type.
     */
    @JvmField
    val walletTabDaoProvider: DaoProvider<WalletTabEntity> = DaoProviders.of { createWalletTabDao(this) }
    @JvmField
    val walletDaoProvider: DaoProvider<WalletEntity> = DaoProviders.of { createWalletDao(this) }
    @JvmField
    val walletSectionDaoProvider: DaoProvider<WalletSectionEntity> = DaoProviders.of { createWalletSectionDao(this) }
    @JvmField
    val walletTicketDaoProvider: DaoProvider<WalletTicketEntity> = DaoProviders.of { createWalletTicketDao(this) }
    @JvmField
    val walletSubscriptionDaoProvider: DaoProvider<WalletSubscriptionEntity> = DaoProviders.of { createWalletSubscriptionDao(this) }
    @JvmField
    val walletPassDaoProvider: DaoProvider<WalletPassEntity> = DaoProviders.of { createWalletPassDao(this) }
    @JvmField
    val walletUsableUnitDaoProvider: DaoProvider<WalletUsableUnitEntity> = DaoProviders.of { createWalletUsableUnitDao(this) }
    @JvmField
    val walletTicketGroupDaoProvider: DaoProvider<WalletTicketGroupEntity> = DaoProviders.of { createWalletTicketGroupDao(this) }
    /**
     * Names the same seven tables that a creates and createInvalidationTracker registers, so this
     * list has to stay in step with a whenever a table is added, renamed or removed; the leading
     * true is passed through to performClear unchanged.
     */
    override fun clearAllTables() {
        super.performClear(true, "wallet_tabs", "wallet", "wallet_section", "wallet_ticket", "wallet_subscription", "wallet_pass", "wallet_usable_unit")
    }

    /**
     * Returns an empty list, which agrees with getRequiredAutoMigrationSpecClasses reporting no
     * spec classes; the autoMigrationSpecs argument is never read.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out MigrationSpec>, MigrationSpec>): List<DbMigration> {
        return mutableListOf()
    }

    /**
     * A new anonymous delegate is built on each call. The identity string passed as its second
     * argument is the same literal that a writes into room_master_table, so editing one without
     * the other leaves the two out of step.
     */
    public override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "8474fa78f2563de5faabe7a8bf16c27f", "fa12ea4abd7ac842628c6a43442482de") {
            // Every statement uses IF NOT EXISTS, so running a against a database that already
            // holds these tables leaves them and their rows untouched. Tables are created parent
            // first: wallet before wallet_section, wallet_section before the ticket, subscription
            // and pass tables, and those three before wallet_usable_unit.
            override fun a(connection: DbConnection) {
                // wallet_tabs stands alone, with no foreign keys and no index; its TEXT type
                // column is the primary key, so it holds at most one row per distinct type.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `wallet_tabs` (`type` TEXT NOT NULL, `iconURL` TEXT, `title_value` TEXT NOT NULL, `title_a11y` TEXT, PRIMARY KEY(`type`))")
                // wallet holds one row per type, and that TEXT key is the parent of
                // wallet_section.walletType, which makes this table the root of the delete
                // cascade.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `wallet` (`type` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`type`))")
                // Deleting a wallet row removes every section whose walletType equals its type.
                // For example, deleting the wallet with type X removes its sections, then through
                // the tables below their tickets, subscriptions and passes, and finally the usable
                // units attached to those. The cascade fires only while foreign keys are enabled,
                // which g does.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `wallet_section` (`uid` INTEGER NOT NULL, `orderInWallet` INTEGER NOT NULL, `walletType` TEXT NOT NULL, `displayType` TEXT NOT NULL, `title_value` TEXT NOT NULL, `title_a11y` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`walletType`) REFERENCES `wallet`(`type`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Indexes the child column of the foreign key so SQLite can find a wallet's
                // sections during a cascade or a join without scanning the whole table; every
                // foreign-key column below gets an index of the same kind.
                SqlExecutor.execute(connection, "CREATE INDEX IF NOT EXISTS `index_wallet_section_walletType` ON `wallet_section` (`walletType`)")
                // Tickets are keyed by an INTEGER uid, whereas subscriptions and passes use a TEXT
                // id. The block from checkMethod through usage_dvf_instant_validationFlow is
                // repeated verbatim in wallet_subscription and wallet_pass and is listed again for
                // each in j, so a change to that block has to be made in six places.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `wallet_ticket` (`uid` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `remainingUnits` INTEGER NOT NULL, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `product_subnetworks` TEXT NOT NULL, `usage_transferEnabled` INTEGER, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                SqlExecutor.execute(connection, "CREATE INDEX IF NOT EXISTS `index_wallet_ticket_sectionId` ON `wallet_ticket` (`sectionId`)")
                // Same layout as wallet_ticket except for its TEXT id key, an added backgroundURL
                // column and the absence of remainingUnits.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `wallet_subscription` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `logoURL` TEXT, `backgroundURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `product_subnetworks` TEXT NOT NULL, `usage_transferEnabled` INTEGER, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                SqlExecutor.execute(connection, "CREATE INDEX IF NOT EXISTS `index_wallet_subscription_sectionId` ON `wallet_subscription` (`sectionId`)")
                // Same columns as wallet_subscription, except that backgroundURL comes before
                // logoURL here; j lists them in that same order.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `wallet_pass` (`id` TEXT NOT NULL, `sectionId` INTEGER NOT NULL, `orderInSection` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `backgroundURL` TEXT, `logoURL` TEXT, `status` TEXT NOT NULL, `checkMethod` TEXT, `parameters_classTransport` TEXT, `parameters_zones` TEXT, `parameters_validity_date_type` TEXT, `parameters_validity_date_date` TEXT, `parameters_validity_date_period_start` TEXT, `parameters_validity_date_period_end` TEXT, `parameters_journey_origin` TEXT, `parameters_journey_destination` TEXT, `product_id` TEXT NOT NULL, `product_name` TEXT NOT NULL, `product_subnetworks` TEXT NOT NULL, `usage_transferEnabled` INTEGER, `usage_validationEnabled` INTEGER, `usage_dvf_by_subnetwork_subnetworks` TEXT, `usage_dvf_instant_validationFlow` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `wallet_section`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                SqlExecutor.execute(connection, "CREATE INDEX IF NOT EXISTS `index_wallet_pass_sectionId` ON `wallet_pass` (`sectionId`)")
                // A usable unit links to a ticket, a subscription or a pass through three nullable
                // columns whose types match the referenced keys: INTEGER ticketId for
                // wallet_ticket.uid, and TEXT subscriptionId and passId for the TEXT ids. SQLite
                // does not check a foreign key whose column is NULL, so a row may fill any number
                // of the three, and deleting any parent it does reference deletes the unit.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS `wallet_usable_unit` (`id` TEXT NOT NULL, `payload` TEXT NOT NULL, `provider` TEXT NOT NULL, `status` TEXT NOT NULL, `ticketId` INTEGER, `subscriptionId` TEXT, `passId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`ticketId`) REFERENCES `wallet_ticket`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscriptionId`) REFERENCES `wallet_subscription`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`passId`) REFERENCES `wallet_pass`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // One index per foreign-key column, three in all, each named after its table and
                // column like the indexes above and listed under the same names in j.
                SqlExecutor.execute(connection, "CREATE INDEX IF NOT EXISTS `index_wallet_usable_unit_ticketId` ON `wallet_usable_unit` (`ticketId`)")
                SqlExecutor.execute(connection, "CREATE INDEX IF NOT EXISTS `index_wallet_usable_unit_passId` ON `wallet_usable_unit` (`passId`)")
                SqlExecutor.execute(connection, "CREATE INDEX IF NOT EXISTS `index_wallet_usable_unit_subscriptionId` ON `wallet_usable_unit` (`subscriptionId`)")
                // This bookkeeping table is kept apart from the entity tables: b does not drop it,
                // clearAllTables does not list it, and j does not validate it.
                SqlExecutor.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps this table to a single row, so
                // running a again overwrites the stored identity string instead of adding a second
                // row.
                SqlExecutor.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8474fa78f2563de5faabe7a8bf16c27f')")
            }

            // Drops the seven entity tables in the order a created them, parents first. Under
            // SQLite rules a table's indexes go with it, and room_master_table is left in place.
            override fun b(connection: DbConnection) {
                SqlExecutor.execute(connection, "DROP TABLE IF EXISTS `wallet_tabs`")
                SqlExecutor.execute(connection, "DROP TABLE IF EXISTS `wallet`")
                SqlExecutor.execute(connection, "DROP TABLE IF EXISTS `wallet_section`")
                SqlExecutor.execute(connection, "DROP TABLE IF EXISTS `wallet_ticket`")
                SqlExecutor.execute(connection, "DROP TABLE IF EXISTS `wallet_subscription`")
                SqlExecutor.execute(connection, "DROP TABLE IF EXISTS `wallet_pass`")
                SqlExecutor.execute(connection, "DROP TABLE IF EXISTS `wallet_usable_unit`")
            }

            override fun f(connection: DbConnection) {
            }

            // Enables foreign keys and starts tracking table changes once the database is open
            override fun g(connection: DbConnection) {
                SqlExecutor.execute(connection, "PRAGMA foreign_keys = ON")
                // Inside the anonymous delegate a bare this refers to the delegate, so the
                // qualified this@TicketingDatabase_Impl is needed to hand the database instance to
                // the companion helper.
                initInvalidationTracker(this@TicketingDatabase_Impl, connection)
            }

            override fun h(connection: DbConnection) {
            }

            override fun i(connection: DbConnection) {
                // Delegates entirely to SchemaUtils.dropSyncTriggers with the given connection; no
                // table of this schema is named here.
                SchemaUtils.dropSyncTriggers(connection)
            }

            // Compares every table found in the database with the schema expected by the entities
            override fun j(connection: DbConnection): ValidationResult {
                // For each table in turn, j fills a LinkedHashMap of expected columns, a set of
                // foreign keys and a set of indexes. It wraps them in a TableSchema and compares
                // that with what TableSchema.read loads from the live connection.
                val _columnsWalletTabs: MutableMap<String, ColumnSpec> = LinkedHashMap()
                // In every ColumnSpec in j, the third argument is true exactly where a declares
                // NOT NULL, and the fourth is 1 only on the primary-key column. For example, type
                // is true and 1, while iconURL on the next line is false and 0.
                _columnsWalletTabs.put("type", ColumnSpec("type", "TEXT", true, 1, null, 1))
                _columnsWalletTabs.put("iconURL", ColumnSpec("iconURL", "TEXT", false, 0, null, 1))
                _columnsWalletTabs.put("title_value", ColumnSpec("title_value", "TEXT", true, 0, null, 1))
                _columnsWalletTabs.put("title_a11y", ColumnSpec("title_a11y", "TEXT", false, 0, null, 1))
                val _foreignKeysWalletTabs: MutableSet<ForeignKeySpec> = mutableSetOf()
                val _indicesWalletTabs: MutableSet<IndexSpec> = mutableSetOf()
                val _infoWalletTabs: TableSchema = TableSchema("wallet_tabs", _columnsWalletTabs, _foreignKeysWalletTabs, _indicesWalletTabs)
                val _existingWalletTabs: TableSchema = TableSchema.read(connection, "wallet_tabs")
                // Validation stops at the first mismatch, so the tables after it are not examined
                // in that run. The message names the table and its entity class and prints the
                // expected schema and the found one one after the other, so a column-level
                // difference shows up by comparing the two.
                if (!_infoWalletTabs.equals(_existingWalletTabs)) {
                    return ValidationResult(false, "wallet_tabs(com.calberio.emy.core.database.mticket.models.WalletTabEntity).\n Expected:\n" + _infoWalletTabs + "\n Found:\n" + _existingWalletTabs)
                }
                val _columnsWallet: MutableMap<String, ColumnSpec> = LinkedHashMap()
                _columnsWallet.put("type", ColumnSpec("type", "TEXT", true, 1, null, 1))
                _columnsWallet.put("status", ColumnSpec("status", "TEXT", true, 0, null, 1))
                val _foreignKeysWallet: MutableSet<ForeignKeySpec> = mutableSetOf()
                val _indicesWallet: MutableSet<IndexSpec> = mutableSetOf()
                val _infoWallet: TableSchema = TableSchema("wallet", _columnsWallet, _foreignKeysWallet, _indicesWallet)
                val _existingWallet: TableSchema = TableSchema.read(connection, "wallet")
                if (!_infoWallet.equals(_existingWallet)) {
                    return ValidationResult(false, "wallet(com.calberio.emy.core.database.mticket.models.WalletEntity).\n Expected:\n" + _infoWallet + "\n Found:\n" + _existingWallet)
                }
                val _columnsWalletSection: MutableMap<String, ColumnSpec> = LinkedHashMap()
                _columnsWalletSection.put("uid", ColumnSpec("uid", "INTEGER", true, 1, null, 1))
                _columnsWalletSection.put("orderInWallet", ColumnSpec("orderInWallet", "INTEGER", true, 0, null, 1))
                _columnsWalletSection.put("walletType", ColumnSpec("walletType", "TEXT", true, 0, null, 1))
                _columnsWalletSection.put("displayType", ColumnSpec("displayType", "TEXT", true, 0, null, 1))
                _columnsWalletSection.put("title_value", ColumnSpec("title_value", "TEXT", true, 0, null, 1))
                _columnsWalletSection.put("title_a11y", ColumnSpec("title_a11y", "TEXT", false, 0, null, 1))
                val _foreignKeysWalletSection: MutableSet<ForeignKeySpec> = mutableSetOf()
                // The second and third arguments mirror ON DELETE CASCADE and ON UPDATE NO ACTION
                // from a; they are followed by the child column walletType and the parent column
                // type.
                _foreignKeysWalletSection.add(ForeignKeySpec("wallet", "CASCADE", "NO ACTION", ColumnNames.of("walletType"), ColumnNames.of("type")))
                val _indicesWalletSection: MutableSet<IndexSpec> = mutableSetOf()
                // false marks a non-unique index, matching the plain CREATE INDEX in a, and ASC
                // gives the sort order of its single column.
                _indicesWalletSection.add(IndexSpec("index_wallet_section_walletType", false, ColumnNames.of("walletType"), ColumnNames.of("ASC")))
                val _infoWalletSection: TableSchema = TableSchema("wallet_section", _columnsWalletSection, _foreignKeysWalletSection, _indicesWalletSection)
                val _existingWalletSection: TableSchema = TableSchema.read(connection, "wallet_section")
                if (!_infoWalletSection.equals(_existingWalletSection)) {
                    return ValidationResult(false, "wallet_section(com.calberio.emy.core.database.mticket.models.WalletSectionEntity).\n Expected:\n" + _infoWalletSection + "\n Found:\n" + _existingWalletSection)
                }
                val _columnsWalletTicket: MutableMap<String, ColumnSpec> = LinkedHashMap()
                // These expected columns must match the wallet_ticket statement in a one for one,
                // including nullability and the INTEGER or TEXT type. A column changed there but
                // not here makes j fail even on a database that a has just created.
                _columnsWalletTicket.put("uid", ColumnSpec("uid", "INTEGER", true, 1, null, 1))
                _columnsWalletTicket.put("sectionId", ColumnSpec("sectionId", "INTEGER", true, 0, null, 1))
                _columnsWalletTicket.put("orderInSection", ColumnSpec("orderInSection", "INTEGER", true, 0, null, 1))
                _columnsWalletTicket.put("title", ColumnSpec("title", "TEXT", true, 0, null, 1))
                _columnsWalletTicket.put("subtitle", ColumnSpec("subtitle", "TEXT", true, 0, null, 1))
                _columnsWalletTicket.put("description", ColumnSpec("description", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("logoURL", ColumnSpec("logoURL", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("remainingUnits", ColumnSpec("remainingUnits", "INTEGER", true, 0, null, 1))
                _columnsWalletTicket.put("status", ColumnSpec("status", "TEXT", true, 0, null, 1))
                _columnsWalletTicket.put("checkMethod", ColumnSpec("checkMethod", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_classTransport", ColumnSpec("parameters_classTransport", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_zones", ColumnSpec("parameters_zones", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_validity_date_type", ColumnSpec("parameters_validity_date_type", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_validity_date_date", ColumnSpec("parameters_validity_date_date", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_validity_date_period_start", ColumnSpec("parameters_validity_date_period_start", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_validity_date_period_end", ColumnSpec("parameters_validity_date_period_end", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_journey_origin", ColumnSpec("parameters_journey_origin", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("parameters_journey_destination", ColumnSpec("parameters_journey_destination", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("product_id", ColumnSpec("product_id", "TEXT", true, 0, null, 1))
                _columnsWalletTicket.put("product_name", ColumnSpec("product_name", "TEXT", true, 0, null, 1))
                _columnsWalletTicket.put("product_subnetworks", ColumnSpec("product_subnetworks", "TEXT", true, 0, null, 1))
                _columnsWalletTicket.put("usage_transferEnabled", ColumnSpec("usage_transferEnabled", "INTEGER", false, 0, null, 1))
                _columnsWalletTicket.put("usage_validationEnabled", ColumnSpec("usage_validationEnabled", "INTEGER", false, 0, null, 1))
                _columnsWalletTicket.put("usage_dvf_by_subnetwork_subnetworks", ColumnSpec("usage_dvf_by_subnetwork_subnetworks", "TEXT", false, 0, null, 1))
                _columnsWalletTicket.put("usage_dvf_instant_validationFlow", ColumnSpec("usage_dvf_instant_validationFlow", "TEXT", false, 0, null, 1))
                val _foreignKeysWalletTicket: MutableSet<ForeignKeySpec> = mutableSetOf()
                // Same cascade spec as the section's, now pointing sectionId at
                // wallet_section.uid; the subscription and pass checks below repeat it word for
                // word.
                _foreignKeysWalletTicket.add(ForeignKeySpec("wallet_section", "CASCADE", "NO ACTION", ColumnNames.of("sectionId"), ColumnNames.of("uid")))
                val _indicesWalletTicket: MutableSet<IndexSpec> = mutableSetOf()
                _indicesWalletTicket.add(IndexSpec("index_wallet_ticket_sectionId", false, ColumnNames.of("sectionId"), ColumnNames.of("ASC")))
                val _infoWalletTicket: TableSchema = TableSchema("wallet_ticket", _columnsWalletTicket, _foreignKeysWalletTicket, _indicesWalletTicket)
                val _existingWalletTicket: TableSchema = TableSchema.read(connection, "wallet_ticket")
                if (!_infoWalletTicket.equals(_existingWalletTicket)) {
                    return ValidationResult(false, "wallet_ticket(com.calberio.emy.core.database.mticket.models.WalletTicketEntity).\n Expected:\n" + _infoWalletTicket + "\n Found:\n" + _existingWalletTicket)
                }
                val _columnsWalletSubscription: MutableMap<String, ColumnSpec> = LinkedHashMap()
                // Unlike the ticket's uid, the primary key here is the TEXT column id, which is
                // why wallet_usable_unit.subscriptionId is declared TEXT.
                _columnsWalletSubscription.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
                _columnsWalletSubscription.put("sectionId", ColumnSpec("sectionId", "INTEGER", true, 0, null, 1))
                _columnsWalletSubscription.put("orderInSection", ColumnSpec("orderInSection", "INTEGER", true, 0, null, 1))
                _columnsWalletSubscription.put("title", ColumnSpec("title", "TEXT", true, 0, null, 1))
                _columnsWalletSubscription.put("subtitle", ColumnSpec("subtitle", "TEXT", true, 0, null, 1))
                _columnsWalletSubscription.put("description", ColumnSpec("description", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("logoURL", ColumnSpec("logoURL", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("backgroundURL", ColumnSpec("backgroundURL", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("status", ColumnSpec("status", "TEXT", true, 0, null, 1))
                _columnsWalletSubscription.put("checkMethod", ColumnSpec("checkMethod", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_classTransport", ColumnSpec("parameters_classTransport", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_zones", ColumnSpec("parameters_zones", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_validity_date_type", ColumnSpec("parameters_validity_date_type", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_validity_date_date", ColumnSpec("parameters_validity_date_date", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_validity_date_period_start", ColumnSpec("parameters_validity_date_period_start", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_validity_date_period_end", ColumnSpec("parameters_validity_date_period_end", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_journey_origin", ColumnSpec("parameters_journey_origin", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("parameters_journey_destination", ColumnSpec("parameters_journey_destination", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("product_id", ColumnSpec("product_id", "TEXT", true, 0, null, 1))
                _columnsWalletSubscription.put("product_name", ColumnSpec("product_name", "TEXT", true, 0, null, 1))
                _columnsWalletSubscription.put("product_subnetworks", ColumnSpec("product_subnetworks", "TEXT", true, 0, null, 1))
                _columnsWalletSubscription.put("usage_transferEnabled", ColumnSpec("usage_transferEnabled", "INTEGER", false, 0, null, 1))
                _columnsWalletSubscription.put("usage_validationEnabled", ColumnSpec("usage_validationEnabled", "INTEGER", false, 0, null, 1))
                _columnsWalletSubscription.put("usage_dvf_by_subnetwork_subnetworks", ColumnSpec("usage_dvf_by_subnetwork_subnetworks", "TEXT", false, 0, null, 1))
                _columnsWalletSubscription.put("usage_dvf_instant_validationFlow", ColumnSpec("usage_dvf_instant_validationFlow", "TEXT", false, 0, null, 1))
                val _foreignKeysWalletSubscription: MutableSet<ForeignKeySpec> = mutableSetOf()
                _foreignKeysWalletSubscription.add(ForeignKeySpec("wallet_section", "CASCADE", "NO ACTION", ColumnNames.of("sectionId"), ColumnNames.of("uid")))
                val _indicesWalletSubscription: MutableSet<IndexSpec> = mutableSetOf()
                _indicesWalletSubscription.add(IndexSpec("index_wallet_subscription_sectionId", false, ColumnNames.of("sectionId"), ColumnNames.of("ASC")))
                val _infoWalletSubscription: TableSchema = TableSchema("wallet_subscription", _columnsWalletSubscription, _foreignKeysWalletSubscription, _indicesWalletSubscription)
                val _existingWalletSubscription: TableSchema = TableSchema.read(connection, "wallet_subscription")
                if (!_infoWalletSubscription.equals(_existingWalletSubscription)) {
                    return ValidationResult(false, "wallet_subscription(com.calberio.emy.core.database.mticket.models.WalletSubscriptionEntity).\n Expected:\n" + _infoWalletSubscription + "\n Found:\n" + _existingWalletSubscription)
                }
                val _columnsWalletPass: MutableMap<String, ColumnSpec> = LinkedHashMap()
                // Mirrors the wallet_pass statement in a, including backgroundURL placed before
                // logoURL.
                _columnsWalletPass.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
                _columnsWalletPass.put("sectionId", ColumnSpec("sectionId", "INTEGER", true, 0, null, 1))
                _columnsWalletPass.put("orderInSection", ColumnSpec("orderInSection", "INTEGER", true, 0, null, 1))
                _columnsWalletPass.put("title", ColumnSpec("title", "TEXT", true, 0, null, 1))
                _columnsWalletPass.put("subtitle", ColumnSpec("subtitle", "TEXT", true, 0, null, 1))
                _columnsWalletPass.put("description", ColumnSpec("description", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("backgroundURL", ColumnSpec("backgroundURL", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("logoURL", ColumnSpec("logoURL", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("status", ColumnSpec("status", "TEXT", true, 0, null, 1))
                _columnsWalletPass.put("checkMethod", ColumnSpec("checkMethod", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_classTransport", ColumnSpec("parameters_classTransport", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_zones", ColumnSpec("parameters_zones", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_validity_date_type", ColumnSpec("parameters_validity_date_type", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_validity_date_date", ColumnSpec("parameters_validity_date_date", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_validity_date_period_start", ColumnSpec("parameters_validity_date_period_start", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_validity_date_period_end", ColumnSpec("parameters_validity_date_period_end", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_journey_origin", ColumnSpec("parameters_journey_origin", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("parameters_journey_destination", ColumnSpec("parameters_journey_destination", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("product_id", ColumnSpec("product_id", "TEXT", true, 0, null, 1))
                _columnsWalletPass.put("product_name", ColumnSpec("product_name", "TEXT", true, 0, null, 1))
                _columnsWalletPass.put("product_subnetworks", ColumnSpec("product_subnetworks", "TEXT", true, 0, null, 1))
                _columnsWalletPass.put("usage_transferEnabled", ColumnSpec("usage_transferEnabled", "INTEGER", false, 0, null, 1))
                _columnsWalletPass.put("usage_validationEnabled", ColumnSpec("usage_validationEnabled", "INTEGER", false, 0, null, 1))
                _columnsWalletPass.put("usage_dvf_by_subnetwork_subnetworks", ColumnSpec("usage_dvf_by_subnetwork_subnetworks", "TEXT", false, 0, null, 1))
                _columnsWalletPass.put("usage_dvf_instant_validationFlow", ColumnSpec("usage_dvf_instant_validationFlow", "TEXT", false, 0, null, 1))
                val _foreignKeysWalletPass: MutableSet<ForeignKeySpec> = mutableSetOf()
                _foreignKeysWalletPass.add(ForeignKeySpec("wallet_section", "CASCADE", "NO ACTION", ColumnNames.of("sectionId"), ColumnNames.of("uid")))
                val _indicesWalletPass: MutableSet<IndexSpec> = mutableSetOf()
                _indicesWalletPass.add(IndexSpec("index_wallet_pass_sectionId", false, ColumnNames.of("sectionId"), ColumnNames.of("ASC")))
                val _infoWalletPass: TableSchema = TableSchema("wallet_pass", _columnsWalletPass, _foreignKeysWalletPass, _indicesWalletPass)
                val _existingWalletPass: TableSchema = TableSchema.read(connection, "wallet_pass")
                if (!_infoWalletPass.equals(_existingWalletPass)) {
                    return ValidationResult(false, "wallet_pass(com.calberio.emy.core.database.mticket.models.WalletPassEntity).\n Expected:\n" + _infoWalletPass + "\n Found:\n" + _existingWalletPass)
                }
                val _columnsWalletUsableUnit: MutableMap<String, ColumnSpec> = LinkedHashMap()
                _columnsWalletUsableUnit.put("id", ColumnSpec("id", "TEXT", true, 1, null, 1))
                _columnsWalletUsableUnit.put("payload", ColumnSpec("payload", "TEXT", true, 0, null, 1))
                _columnsWalletUsableUnit.put("provider", ColumnSpec("provider", "TEXT", true, 0, null, 1))
                _columnsWalletUsableUnit.put("status", ColumnSpec("status", "TEXT", true, 0, null, 1))
                _columnsWalletUsableUnit.put("ticketId", ColumnSpec("ticketId", "INTEGER", false, 0, null, 1))
                _columnsWalletUsableUnit.put("subscriptionId", ColumnSpec("subscriptionId", "TEXT", false, 0, null, 1))
                _columnsWalletUsableUnit.put("passId", ColumnSpec("passId", "TEXT", false, 0, null, 1))
                // The expected sets hold three foreign keys and three indexes, matching the three
                // FOREIGN KEY clauses and the three CREATE INDEX statements for this table in a.
                val _foreignKeysWalletUsableUnit: MutableSet<ForeignKeySpec> = mutableSetOf()
                _foreignKeysWalletUsableUnit.add(ForeignKeySpec("wallet_ticket", "CASCADE", "NO ACTION", ColumnNames.of("ticketId"), ColumnNames.of("uid")))
                _foreignKeysWalletUsableUnit.add(ForeignKeySpec("wallet_subscription", "CASCADE", "NO ACTION", ColumnNames.of("subscriptionId"), ColumnNames.of("id")))
                _foreignKeysWalletUsableUnit.add(ForeignKeySpec("wallet_pass", "CASCADE", "NO ACTION", ColumnNames.of("passId"), ColumnNames.of("id")))
                val _indicesWalletUsableUnit: MutableSet<IndexSpec> = mutableSetOf()
                _indicesWalletUsableUnit.add(IndexSpec("index_wallet_usable_unit_ticketId", false, ColumnNames.of("ticketId"), ColumnNames.of("ASC")))
                _indicesWalletUsableUnit.add(IndexSpec("index_wallet_usable_unit_passId", false, ColumnNames.of("passId"), ColumnNames.of("ASC")))
                _indicesWalletUsableUnit.add(IndexSpec("index_wallet_usable_unit_subscriptionId", false, ColumnNames.of("subscriptionId"), ColumnNames.of("ASC")))
                val _infoWalletUsableUnit: TableSchema = TableSchema("wallet_usable_unit", _columnsWalletUsableUnit, _foreignKeysWalletUsableUnit, _indicesWalletUsableUnit)
                val _existingWalletUsableUnit: TableSchema = TableSchema.read(connection, "wallet_usable_unit")
                if (!_infoWalletUsableUnit.equals(_existingWalletUsableUnit)) {
                    return ValidationResult(false, "wallet_usable_unit(com.calberio.emy.core.database.mticket.models.WalletUsableUnitEntity).\n Expected:\n" + _infoWalletUsableUnit + "\n Found:\n" + _existingWalletUsableUnit)
                }
                // Reached only after all seven tables have compared equal; a success carries a
                // null message.
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Registers the same seven tables that a creates and clearAllTables lists. a creates no views
     * or virtual tables, and both maps passed here are empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
        val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "wallet_tabs", "wallet", "wallet_section", "wallet_ticket", "wallet_subscription", "wallet_pass", "wallet_usable_unit")
    }

    /**
     * Returns an empty set, which agrees with createAutoMigrations returning an empty list.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out MigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out MigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Maps each entity class to the converter list reported by the companion of the matching DAO,
     * with eight entries, one for each DAO provider field above.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(WalletTabEntity::class, WalletTabDao.Companion.getRequiredConverters())
        _typeConvertersMap.put(WalletEntity::class, WalletDao.Companion.getRequiredConverters())
        _typeConvertersMap.put(WalletSectionEntity::class, WalletSectionDao.Companion.getRequiredConverters())
        _typeConvertersMap.put(WalletTicketEntity::class, WalletTicketDao.Companion.getRequiredConverters())
        _typeConvertersMap.put(WalletSubscriptionEntity::class, WalletSubscriptionDao.Companion.getRequiredConverters())
        _typeConvertersMap.put(WalletPassEntity::class, WalletPassDao.Companion.getRequiredConverters())
        _typeConvertersMap.put(WalletUsableUnitEntity::class, WalletUsableUnitDao.Companion.getRequiredConverters())
        _typeConvertersMap.put(WalletTicketGroupEntity::class, WalletTicketGroupDao.Companion.getRequiredConverters())
        return _typeConvertersMap
    }


    /**
     * Factories used by the provider fields. Each one takes the concrete TicketingDatabase_Impl
     * rather than the abstract base, so every DAO is constructed with this implementation.
     */
    companion object {
        private fun createWalletTabDao(_connection: TicketingDatabase_Impl) = WalletTabDao(_connection)

        private fun createWalletSectionDao(_connection: TicketingDatabase_Impl) = WalletSectionDao(_connection)

        private fun createWalletUsableUnitDao(_connection: TicketingDatabase_Impl) = WalletUsableUnitDao(_connection)

        private fun createWalletTicketDao(_connection: TicketingDatabase_Impl) = WalletTicketDao(_connection)

        private fun createWalletPassDao(_connection: TicketingDatabase_Impl) = WalletPassDao(_connection)

        private fun createWalletDao(_connection: TicketingDatabase_Impl) = WalletDao(_connection)

        private fun createWalletSubscriptionDao(_connection: TicketingDatabase_Impl) = WalletSubscriptionDao(_connection)

        private fun createWalletTicketGroupDao(_connection: TicketingDatabase_Impl) = WalletTicketGroupDao(_connection)

        /**
         * Bridge from the anonymous delegate: g passes the database in through the parameter named
         * this, and the call is forwarded to internalInitInvalidationTracker on that instance with
         * the open connection, after g has turned on foreign keys.
         */
        fun initInvalidationTracker(`this`: TicketingDatabase_Impl, connection: DbConnection) {
            `this`.internalInitInvalidationTracker(connection)
        }
    }
}
