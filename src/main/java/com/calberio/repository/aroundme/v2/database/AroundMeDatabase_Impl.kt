/*
 * Supplies Room's concrete database for the around-me tables. The open delegate creates the four
 * tables and the master row on a new file, and it checks after a migration that the tables on disk
 * match what the entities expect. The invalidation tracker, started on each open, watches the same
 * four tables. The single DAO is created lazily and shared. Table names, columns and primary keys
 * appear three times: in the CREATE statements, in the validation maps and in the table lists. A
 * change must be made in all three, together with a version bump and a migration.
 */
package com.calberio.repository.aroundme.v2.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration.EnabledProximityDao
import app.migration.EnabledProximityDao_Impl
import kotlin.reflect.KClass

/**
 * Room's implementation of [AroundMeDatabase] (Room.databaseBuilder loads it by this name): the
 * four around-me tables, schema version 4.
 */
internal class AroundMeDatabase_Impl : AroundMeDatabase() {
  /**
   * Built on the first aroundMeDao call and reused afterwards. Kotlin's default lazy is
   * synchronized, so concurrent first calls still get one instance.
   */
  private val _enabledProximityDao: Lazy<EnabledProximityDao> = lazy {
    EnabledProximityDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 4 must equal the @Database version. Room compares the identity hash with the one
    // stored in room_master_table, and a schema change without a version bump makes that check
    // fail.
    val _openDelegate = object : RoomOpenDelegate(
      4,
      "3f9b1c6e2d8a47b5a0c4e7d91b2f6a83",
      "3f9b1c6e2d8a47b5a0c4e7d91b2f6a83",
    ) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column names, types and NOT NULL flags here must match the map built in
        // onValidateSchema. For example, type is nullable here and declared with notNull false
        // there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `map_filters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `type` TEXT, `mode` TEXT, `operator` TEXT, `poiSubCategory` TEXT, `isActive` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `filter_order` INTEGER NOT NULL)")
        // The composite key allows one row per (mode, category) pair, so a second row for the same
        // pair conflicts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `map_layers` (`mode` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`mode`, `category`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `map_styles` (`id` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `operator_layers` (`operatorId` TEXT NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`operatorId`))")
        // The master table keeps one row; INSERT OR REPLACE overwrites it when tables are created
        // again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f9b1c6e2d8a47b5a0c4e7d91b2f6a83')")
      }

      // Only the entity tables are dropped; room_master_table stays and gets its hash rewritten by
      // createAllTables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `map_filters`")
        connection.execSQL("DROP TABLE IF EXISTS `map_layers`")
        connection.execSQL("DROP TABLE IF EXISTS `map_styles`")
        connection.execSQL("DROP TABLE IF EXISTS `operator_layers`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starting the tracker here lets observers of the four tables be notified of writes made
      // through this connection.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes the triggers Room keeps for FTS tables before migrating; none of the four tables
      // is FTS.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // TableInfo.Column takes, in order, name, type, notNull, primary-key position (0 when not
      // part of the key), default value and where it was created from.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsMapFilters: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMapFilters.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsMapFilters.put("category", TableInfo.Column("category", "TEXT", true, 0, null, 1))
        _columnsMapFilters.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
        _columnsMapFilters.put("mode", TableInfo.Column("mode", "TEXT", false, 0, null, 1))
        _columnsMapFilters.put("operator", TableInfo.Column("operator", "TEXT", false, 0, null, 1))
        _columnsMapFilters.put("poiSubCategory", TableInfo.Column("poiSubCategory", "TEXT", false, 0, null, 1))
        _columnsMapFilters.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, 1))
        _columnsMapFilters.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1))
        _columnsMapFilters.put("filter_order", TableInfo.Column("filter_order", "INTEGER", true, 0, null, 1))
        // The empty sets mean no foreign keys and no indices, so an existing table with either one
        // fails the check.
        val _infoMapFilters = TableInfo("map_filters", _columnsMapFilters, mutableSetOf(), mutableSetOf())
        val _existingMapFilters: TableInfo = TableInfo.read(connection, "map_filters")
        if (!_infoMapFilters.equals(_existingMapFilters)) {
          return RoomOpenDelegate.ValidationResult(false, "map_filters(com.calberio.repository.aroundme.v2.database.DbMapFilters).\n Expected:\n" +
              _infoMapFilters + "\n Found:\n" + _existingMapFilters)
        }
        val _columnsMapLayers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 and 2 match PRIMARY KEY(`mode`, `category`) in that order; swapping them
        // would fail validation.
        _columnsMapLayers.put("mode", TableInfo.Column("mode", "TEXT", true, 1, null, 1))
        _columnsMapLayers.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        _columnsMapLayers.put("category", TableInfo.Column("category", "TEXT", true, 2, null, 1))
        val _infoMapLayers = TableInfo("map_layers", _columnsMapLayers, mutableSetOf(), mutableSetOf())
        val _existingMapLayers: TableInfo = TableInfo.read(connection, "map_layers")
        if (!_infoMapLayers.equals(_existingMapLayers)) {
          return RoomOpenDelegate.ValidationResult(false, "map_layers(com.calberio.repository.aroundme.v2.database.DbMapLayers).\n Expected:\n" +
              _infoMapLayers + "\n Found:\n" + _existingMapLayers)
        }
        val _columnsMapStyles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMapStyles.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsMapStyles.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        _columnsMapStyles.put("category", TableInfo.Column("category", "TEXT", true, 0, null, 1))
        val _infoMapStyles = TableInfo("map_styles", _columnsMapStyles, mutableSetOf(), mutableSetOf())
        val _existingMapStyles: TableInfo = TableInfo.read(connection, "map_styles")
        if (!_infoMapStyles.equals(_existingMapStyles)) {
          return RoomOpenDelegate.ValidationResult(false, "map_styles(com.calberio.repository.aroundme.v2.database.DbMapStyles).\n Expected:\n" +
              _infoMapStyles + "\n Found:\n" + _existingMapStyles)
        }
        val _columnsOperatorLayers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOperatorLayers.put("operatorId", TableInfo.Column("operatorId", "TEXT", true, 1, null, 1))
        _columnsOperatorLayers.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        val _infoOperatorLayers = TableInfo("operator_layers", _columnsOperatorLayers, mutableSetOf(), mutableSetOf())
        val _existingOperatorLayers: TableInfo = TableInfo.read(connection, "operator_layers")
        if (!_infoOperatorLayers.equals(_existingOperatorLayers)) {
          return RoomOpenDelegate.ValidationResult(false, "operator_layers(com.calberio.repository.aroundme.v2.database.DbOperatorLayers).\n Expected:\n" +
              _infoOperatorLayers + "\n Found:\n" + _existingOperatorLayers)
        }
        // The checks return at the first mismatching table, so reaching here means all four
        // matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because there are no FTS shadow tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "map_filters", "map_layers", "map_styles", "operator_layers")
  }

  /**
   * false says there are no foreign keys to defer; rows are deleted from the four tables, and the
   * tables themselves stay.
   */
  public override fun clearAllTables() {
    super.performClear(false, "map_filters", "map_layers", "map_styles", "operator_layers")
  }

  /**
   * The DAO needs no type converters, so Room has none to provide for it.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(EnabledProximityDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * With no auto-migration specs or auto-migrations, a version rises only through Migration
   * objects given to the builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun aroundMeDao(): EnabledProximityDao = _enabledProximityDao.value
}
