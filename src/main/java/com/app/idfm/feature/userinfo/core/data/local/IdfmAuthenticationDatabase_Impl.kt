/*
 * Implements the database declared in IdfmAuthenticationDatabase: it builds each DAO lazily, names
 * the tables to clear and track, and supplies the open delegate. The delegate creates the
 * version-14 schema on a fresh install, runs hooks around migration and opening, and checks the
 * live schema against the expected one. createAllTables and onValidateSchema describe the same two
 * tables, stif_user and stif_photo, and must stay in step with each other and with the end state
 * of the migrations. The table names are repeated in clearAllTables, createInvalidationTracker and
 * dropAllTables, so adding a table means touching every one of those lists.
 */
package com.app.idfm.feature.userinfo.core.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.IdfmUserDao
import dao.IdfmUserDaoImpl
import dao.IdfmUserPhotoDao
import dao.IdfmUserPhotoDaoImpl
import kotlin.reflect.KClass

/**
 * Concrete database class. The warnings it suppresses relate to unchecked casts and deprecated API
 * use inside this class.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
class IdfmAuthenticationDatabase_Impl : IdfmAuthenticationDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so each database gets exactly one photo DAO, built
     * on first access even if several threads ask at once.
     */
    private val _photoDao: Lazy<IdfmUserPhotoDao> = lazy {
        IdfmUserPhotoDaoImpl(this)
    }

    /**
     * Built the same way as the photo DAO: one IdfmUserDaoImpl per database, created on first
     * access.
     */
    private val _userDao: Lazy<IdfmUserDao> = lazy {
        IdfmUserDaoImpl(this)
    }

    /**
     * Empties both entity tables by name. A new entity table has to be added to this list or it
     * would keep its rows.
     */
    override fun clearAllTables() {
        super.performClear(
            false,
            "stif_user",
            "stif_photo",
        )
    }

    /**
     * Returns an empty list, so every upgrade has to come from hand-written Migration objects such
     * as those in IdfmAuthenticationDatabase.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    /**
     * Change notifications cover only stif_user and stif_photo.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Left empty because createAllTables makes no FTS tables.
        val shadowTablesMap = mutableMapOf<String, String>()
        // Left empty because the schema declares no views.
        val viewTables = mutableMapOf<String, MutableSet<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "stif_user",
            "stif_photo",
        )
    }

    /**
     * Returns an empty set, consistent with createAutoMigrations returning no migrations.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    /**
     * Maps each DAO interface to the serializers its implementation reports; those lists come from
     * the DAO implementations, not from this class.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return mutableMapOf<KClass<*>, List<KClass<*>>>(
            IdfmUserPhotoDao::class to IdfmUserPhotoDaoImpl.getTypeSerializers(),
            IdfmUserDao::class to IdfmUserDaoImpl.getTypeSerializers(),
        )
    }

    /**
     * The first read builds the DAO, and later reads return the same instance.
     */
    override val userDao: IdfmUserDao
        get() = _userDao.value

    /**
     * Same lazy, single-instance behaviour as userDao.
     */
    override val photoDao: IdfmUserPhotoDao
        get() = _photoDao.value

    /**
     * Builds the delegate that creates, opens, migrates and validates the database.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 14 is the target of MIGRATION_13_14. The identityHash literal is also written
        // into room_master_table by createAllTables, so a schema change must update both copies
        // together.
        val _openDelegate = object : RoomOpenDelegate(
            version = 14,
            identityHash = "29eec0ab3854b92e091b135a90d1640c",
            legacyIdentityHash = "e36ab5683dce3a978eca9d3e92c05448",
        ) {
            // Runs only for a database with no schema yet, and produces the layout that an
            // upgraded database reaches after MIGRATION_13_14.
            override fun createAllTables(connection: SQLiteConnection) {
                // Columns, types and nullability must match what the migrations produce. Column
                // order differs from the migrated table, where the address columns come before
                // sigReference, but validation compares columns by name.
                connection.execSQL(
                    sql = "CREATE TABLE IF NOT EXISTS `stif_user` (`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `birthDate` TEXT, `infoTrafficEmail` INTEGER NOT NULL, `elevatorEmail` INTEGER NOT NULL, `connectId` TEXT, `accountReference` INTEGER, `title` TEXT, `isDead` INTEGER NOT NULL, `emailAddressVerified` INTEGER NOT NULL, `identityDataVerified` INTEGER NOT NULL, `lastModificationDate` INTEGER, `consentsList` TEXT, `mobileNumber` TEXT, `sigReference` TEXT, `address_street` TEXT, `address_complement` TEXT, `address_complement2` TEXT, `address_complement3` TEXT, `address_city` TEXT, `address_postalCode` TEXT, `address_country` TEXT, PRIMARY KEY(`email`))",
                )
                // Uses IF NOT EXISTS, unlike the same index created in MIGRATION_8_9, so repeating
                // it on an existing index does no harm.
                connection.execSQL(
                    sql = "CREATE UNIQUE INDEX IF NOT EXISTS `index_stif_user_email` ON `stif_user` (`email`)",
                )
                // Identical to the table and index added by MIGRATION_7_8, so fresh and upgraded
                // databases hold the same stif_photo.
                connection.execSQL(
                    sql = "CREATE TABLE IF NOT EXISTS `stif_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `nb` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)",
                )
                connection.execSQL(
                    sql = "CREATE INDEX IF NOT EXISTS `index_stif_photo_user` ON `stif_photo` (`user`)",
                )
                // Bookkeeping table that holds the schema identity hash.
                connection.execSQL(
                    sql = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                )
                // INSERT OR REPLACE on a fixed id keeps a single row even when this runs again.
                connection.execSQL(
                    sql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29eec0ab3854b92e091b135a90d1640c')",
                )
            }

            // Drops only the two entity tables; room_master_table is left in place.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL(
                    sql = "DROP TABLE IF EXISTS `stif_user`",
                )
                connection.execSQL(
                    sql = "DROP TABLE IF EXISTS `stif_photo`",
                )
            }

            // Nothing extra is done after the tables are first created.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Sets up invalidation tracking on each opened connection, so that writes to the
            // tracked tables can be reported.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Nothing is done after migrations finish.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Runs before any migration step touches the tables.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(
                    connection,
                )
            }

            // Builds the expected TableInfo of each table and compares it with what read() finds
            // on the connection. The first table that differs ends the check with an invalid
            // result that prints both sides, so stif_photo is only checked once stif_user has
            // matched.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // Keyed by column name, so column order in the real table does not matter.
                // primaryKeyPosition 1 marks email as the only key column, and 0 means a column is
                // not part of the key. No column has an expected default, although the migrations
                // gave several one.
                val _columnsStifUser = mutableMapOf<String, TableInfo.Column>(
                    "firstName" to TableInfo.Column(
                        name = "firstName",
                        type = "TEXT",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "lastName" to TableInfo.Column(
                        name = "lastName",
                        type = "TEXT",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "email" to TableInfo.Column(
                        name = "email",
                        type = "TEXT",
                        notNull = true,
                        primaryKeyPosition = 1,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "birthDate" to TableInfo.Column(
                        name = "birthDate",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "infoTrafficEmail" to TableInfo.Column(
                        name = "infoTrafficEmail",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "elevatorEmail" to TableInfo.Column(
                        name = "elevatorEmail",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "connectId" to TableInfo.Column(
                        name = "connectId",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "accountReference" to TableInfo.Column(
                        name = "accountReference",
                        type = "INTEGER",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "title" to TableInfo.Column(
                        name = "title",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "isDead" to TableInfo.Column(
                        name = "isDead",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "emailAddressVerified" to TableInfo.Column(
                        name = "emailAddressVerified",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "identityDataVerified" to TableInfo.Column(
                        name = "identityDataVerified",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "lastModificationDate" to TableInfo.Column(
                        name = "lastModificationDate",
                        type = "INTEGER",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "consentsList" to TableInfo.Column(
                        name = "consentsList",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "mobileNumber" to TableInfo.Column(
                        name = "mobileNumber",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "sigReference" to TableInfo.Column(
                        name = "sigReference",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "address_street" to TableInfo.Column(
                        name = "address_street",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "address_complement" to TableInfo.Column(
                        name = "address_complement",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "address_complement2" to TableInfo.Column(
                        name = "address_complement2",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "address_complement3" to TableInfo.Column(
                        name = "address_complement3",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "address_city" to TableInfo.Column(
                        name = "address_city",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "address_postalCode" to TableInfo.Column(
                        name = "address_postalCode",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "address_country" to TableInfo.Column(
                        name = "address_country",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                )
                // Empty, so the live table must have no foreign keys either.
                val _foreignKeysStifUser = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesStifUser = mutableSetOf<TableInfo.Index>()
                // Expects the unique ascending index on email that MIGRATION_8_9 and
                // createAllTables both create under this name.
                _indicesStifUser.add(
                    TableInfo.Index(
                        name = "index_stif_user_email",
                        unique = true,
                        columns = listOf("email"),
                        orders = listOf("ASC"),
                    ),
                )
                val _infoStifUser = TableInfo(
                    name = "stif_user",
                    columns = _columnsStifUser,
                    foreignKeys = _foreignKeysStifUser,
                    indices = _indicesStifUser,
                )
                // Reads the actual columns, foreign keys and indexes of stif_user from the open
                // connection.
                val _existingStifUser = read(
                    connection = connection,
                    tableName = "stif_user",
                )
                // On a mismatch the message names the entity class and prints the expected and
                // found layouts, to show which column or index differs.
                if (!_infoStifUser.equals(other = _existingStifUser)) {
                    return ValidationResult(
                        isValid = false,
                        expectedFoundMsg = "stif_user(com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserEntity).\n Expected:\n$_infoStifUser\n Found:\n$_existingStifUser",
                    )
                }
                // id is the only primary key column (position 1). Every column is NOT NULL, as
                // declared in MIGRATION_7_8.
                val _columnsStifPhoto = mutableMapOf<String, TableInfo.Column>(
                    "id" to TableInfo.Column(
                        name = "id",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 1,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "user" to TableInfo.Column(
                        name = "user",
                        type = "TEXT",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "start" to TableInfo.Column(
                        name = "start",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "end" to TableInfo.Column(
                        name = "end",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "nb" to TableInfo.Column(
                        name = "nb",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                    "lastUpdated" to TableInfo.Column(
                        name = "lastUpdated",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = TableInfo.CREATED_FROM_ENTITY,
                    ),
                )
                // No foreign keys are expected, so user is not tied to stif_user at the schema
                // level.
                val _foreignKeysStifPhoto = mutableSetOf<TableInfo.ForeignKey>()
                // Holds the single index expected on stif_photo.
                val _indicesStifPhoto = mutableSetOf<TableInfo.Index>()
                // Not unique, so several photo rows may share the same user value.
                _indicesStifPhoto.add(
                    TableInfo.Index(
                        name = "index_stif_photo_user",
                        unique = false,
                        columns = listOf("user"),
                        orders = listOf("ASC"),
                    ),
                )
                // Expected layout of stif_photo, compared with the live table below.
                val _infoStifPhoto = TableInfo(
                    name = "stif_photo",
                    columns = _columnsStifPhoto,
                    foreignKeys = _foreignKeysStifPhoto,
                    indices = _indicesStifPhoto,
                )
                // Reads the live stif_photo layout from the same connection.
                val _existingStifPhoto = read(
                    connection = connection,
                    tableName = "stif_photo",
                )
                // Same handling as the stif_user mismatch above, naming the photo entity class.
                if (!_infoStifPhoto.equals(other = _existingStifPhoto)) {
                    return ValidationResult(
                        isValid = false,
                        expectedFoundMsg = "stif_photo(com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserPhotoEntity).\n Expected:\n$_infoStifPhoto\n Found:\n$_existingStifPhoto",
                    )
                }
                // Reached only when both tables match the expected layouts.
                return ValidationResult(
                    isValid = true,
                    expectedFoundMsg = null,
                )
            }
        }
        // The delegate object built above.
        return _openDelegate
    }
}
