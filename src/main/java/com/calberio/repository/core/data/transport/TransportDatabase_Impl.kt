/*
 * Backs a Room database of six tables by telling Room how to create, drop, validate and observe
 * them, and by handing out six data access objects. When the file is opened, Room uses
 * createOpenDelegate. createAllTables builds a fresh schema and stamps its identity hash.
 * onValidateSchema checks an existing file against the expected columns, and onOpen starts change
 * tracking. The six table names recur in table creation, dropping, validation, the invalidation
 * tracker and clearAllTables, so adding or renaming a table means editing every one of those lists
 * together.
 */
package com.calberio.repository.core.data.transport

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import banners.IgnoredBannerStore
import banners.RoomIgnoredBannerStore
import app.disruption.SeenDisruptionDao
import app.disruption.SeenDisruptionDaoImpl
import transport.home.HomeDao
import transport.home.HomeDaoImpl
import kotlin.reflect.KClass
import ixdanix.LastFetchTimestampDao
import ixdanix.LastFetchTimestampDaoImpl
import ixdanix.NetworkPlanDaoImpl
import ixdanix.PlanDao
import velvaNix.TripPlannerDao
import velvaNix.TripPlannerDaoImpl

internal class TransportDatabase_Impl : TransportDatabase() {
  /**
   * Each DAO is built on the first request through its getter and then reused. Kotlin's default
   * lazy mode runs the initializer at most once, even when threads race, and every DAO receives
   * this database instance.
   */
  private val _ignoredBannersDao: Lazy<IgnoredBannerStore> = lazy {
    RoomIgnoredBannerStore(this)
  }

  private val _tripPlannerDao: Lazy<TripPlannerDao> = lazy {
    TripPlannerDaoImpl(this)
  }

  private val _ixdaNixDao: Lazy<PlanDao> = lazy {
    NetworkPlanDaoImpl(this)
  }

  private val _lastFetchTimestampDao: Lazy<LastFetchTimestampDao> = lazy {
    LastFetchTimestampDaoImpl(this)
  }

  private val _seenDisruptionDao: Lazy<SeenDisruptionDao> = lazy {
    SeenDisruptionDaoImpl(this)
  }

  private val _homeDao: Lazy<HomeDao> = lazy {
    HomeDaoImpl(this)
  }

  /**
   * The version 12 and the two hashes let Room tell whether the file on disk matches this schema.
   * The first hash is the one that createAllTables writes into room_master_table.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate = object : RoomOpenDelegate(
      12,
      "1d3ef20fe6d412607fab498a23c19c0b",
      "5a8dc718ce446f05aeabeaf1a247bd23",
    ) {
      // Builds the whole schema from scratch. IF NOT EXISTS keeps a statement from failing when a
      // table is already present.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ignored_banners` (`id` TEXT NOT NULL, `updatedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Boolean settings such as walk_more and wheelchair_accessible are stored as INTEGER,
        // since SQLite has no boolean column type.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trip_planner` (`database_id` INTEGER NOT NULL, `bike_profile` TEXT NOT NULL, `walk_profile` TEXT NOT NULL, `walk_more` INTEGER NOT NULL, `excluded_modes` TEXT NOT NULL, `show_accessibility` INTEGER NOT NULL, `wheelchair_accessible` INTEGER NOT NULL, PRIMARY KEY(`database_id`))")
        // network_plans and last_fetch_timestamp use AUTOINCREMENT ids, so SQLite never reuses the
        // id of a deleted row. The columns left nullable here must also stay nullable in
        // onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `network_plans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `link` TEXT NOT NULL, `lastModifiedAt` INTEGER, `sizeInMb` REAL, `source` TEXT, `categoryLabel` TEXT, `categoryCode` INTEGER, `lastSavedTimestamp` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `last_fetch_timestamp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `lastFetchTimestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `seen_disruptions` (`id` TEXT NOT NULL, `expires_on` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // `order` is wrapped in backticks because ORDER is an SQL keyword. Every query that names
        // it needs the same quoting.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_cards` (`id` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row. Its hash must equal the first hash given
        // to the delegate so that the next open finds a matching schema.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d3ef20fe6d412607fab498a23c19c0b')")
      }

      // Drops the six entity tables but leaves room_master_table in place. A later createAllTables
      // overwrites that table's identity row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ignored_banners`")
        connection.execSQL("DROP TABLE IF EXISTS `trip_planner`")
        connection.execSQL("DROP TABLE IF EXISTS `network_plans`")
        connection.execSQL("DROP TABLE IF EXISTS `last_fetch_timestamp`")
        connection.execSQL("DROP TABLE IF EXISTS `seen_disruptions`")
        connection.execSQL("DROP TABLE IF EXISTS `home_cards`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so that change notifications reach observers of the tables listed
        // in createInvalidationTracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before any migration alters tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each expected table layout with the one read from the database.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column gives the name, SQL type, not-null flag and primary key position, which is 1
        // for the key column and 0 otherwise. A difference in any of these between the expected
        // and the read layout fails validation.
        val _columnsIgnoredBanners: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsIgnoredBanners.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsIgnoredBanners.put("updatedDate", TableInfo.Column("updatedDate", "INTEGER", true, 0, null, 1))
        val _foreignKeysIgnoredBanners: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesIgnoredBanners: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIgnoredBanners: TableInfo = TableInfo("ignored_banners", _columnsIgnoredBanners, _foreignKeysIgnoredBanners, _indicesIgnoredBanners)
        val _existingIgnoredBanners: TableInfo = TableInfo.read(connection, "ignored_banners")
        // Checks run in a fixed order and return at the first mismatch, so only one failing table
        // is ever reported. The message names the table and its entity class and prints both
        // layouts.
        if (!_infoIgnoredBanners.equals(_existingIgnoredBanners)) {
          return RoomOpenDelegate.ValidationResult(false, "ignored_banners(com.calberio.repository.core.data.transport.banners.IgnoredBanner).\n Expected:\n" +
              _infoIgnoredBanners + "\n Found:\n" + _existingIgnoredBanners)
        }
        val _columnsTripPlanner: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTripPlanner.put("database_id", TableInfo.Column("database_id", "INTEGER", true, 1, null, 1))
        _columnsTripPlanner.put("bike_profile", TableInfo.Column("bike_profile", "TEXT", true, 0, null, 1))
        _columnsTripPlanner.put("walk_profile", TableInfo.Column("walk_profile", "TEXT", true, 0, null, 1))
        _columnsTripPlanner.put("walk_more", TableInfo.Column("walk_more", "INTEGER", true, 0, null, 1))
        _columnsTripPlanner.put("excluded_modes", TableInfo.Column("excluded_modes", "TEXT", true, 0, null, 1))
        _columnsTripPlanner.put("show_accessibility", TableInfo.Column("show_accessibility", "INTEGER", true, 0, null, 1))
        _columnsTripPlanner.put("wheelchair_accessible", TableInfo.Column("wheelchair_accessible", "INTEGER", true, 0, null, 1))
        val _foreignKeysTripPlanner: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTripPlanner: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTripPlanner: TableInfo = TableInfo("trip_planner", _columnsTripPlanner, _foreignKeysTripPlanner, _indicesTripPlanner)
        val _existingTripPlanner: TableInfo = TableInfo.read(connection, "trip_planner")
        if (!_infoTripPlanner.equals(_existingTripPlanner)) {
          return RoomOpenDelegate.ValidationResult(false, "trip_planner(com.calberio.repository.core.data.transport.velvanix.model.TripPlannerEntity).\n Expected:\n" +
              _infoTripPlanner + "\n Found:\n" + _existingTripPlanner)
        }
        // The IxdaNix variables hold the network_plans layout. Only id, label and link are not
        // null, matching the CREATE statement above.
        val _columnsIxdaNix: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsIxdaNix.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsIxdaNix.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
        _columnsIxdaNix.put("link", TableInfo.Column("link", "TEXT", true, 0, null, 1))
        _columnsIxdaNix.put("lastModifiedAt", TableInfo.Column("lastModifiedAt", "INTEGER", false, 0, null, 1))
        _columnsIxdaNix.put("sizeInMb", TableInfo.Column("sizeInMb", "REAL", false, 0, null, 1))
        _columnsIxdaNix.put("source", TableInfo.Column("source", "TEXT", false, 0, null, 1))
        _columnsIxdaNix.put("categoryLabel", TableInfo.Column("categoryLabel", "TEXT", false, 0, null, 1))
        _columnsIxdaNix.put("categoryCode", TableInfo.Column("categoryCode", "INTEGER", false, 0, null, 1))
        _columnsIxdaNix.put("lastSavedTimestamp", TableInfo.Column("lastSavedTimestamp", "INTEGER", false, 0, null, 1))
        val _foreignKeysIxdaNix: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesIxdaNix: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIxdaNix: TableInfo = TableInfo("network_plans", _columnsIxdaNix, _foreignKeysIxdaNix, _indicesIxdaNix)
        val _existingIxdaNix: TableInfo = TableInfo.read(connection, "network_plans")
        if (!_infoIxdaNix.equals(_existingIxdaNix)) {
          return RoomOpenDelegate.ValidationResult(false, "network_plans(com.calberio.repository.core.data.transport.ixdanix.PlanEntity).\n Expected:\n" +
              _infoIxdaNix + "\n Found:\n" + _existingIxdaNix)
        }
        // The id column is the only primary key here. AUTOINCREMENT does not change its recorded
        // type, which stays INTEGER.
        val _columnsLastFetchTimestamp: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLastFetchTimestamp.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLastFetchTimestamp.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsLastFetchTimestamp.put("lastFetchTimestamp", TableInfo.Column("lastFetchTimestamp", "INTEGER", true, 0, null, 1))
        val _foreignKeysLastFetchTimestamp: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLastFetchTimestamp: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLastFetchTimestamp: TableInfo = TableInfo("last_fetch_timestamp", _columnsLastFetchTimestamp, _foreignKeysLastFetchTimestamp, _indicesLastFetchTimestamp)
        val _existingLastFetchTimestamp: TableInfo = TableInfo.read(connection, "last_fetch_timestamp")
        if (!_infoLastFetchTimestamp.equals(_existingLastFetchTimestamp)) {
          return RoomOpenDelegate.ValidationResult(false, "last_fetch_timestamp(com.calberio.repository.core.data.transport.ixdanix.LastFetchTimestampEntity).\n Expected:\n" +
              _infoLastFetchTimestamp + "\n Found:\n" + _existingLastFetchTimestamp)
        }
        val _columnsSeenDisruptions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSeenDisruptions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsSeenDisruptions.put("expires_on", TableInfo.Column("expires_on", "INTEGER", true, 0, null, 1))
        val _foreignKeysSeenDisruptions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSeenDisruptions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSeenDisruptions: TableInfo = TableInfo("seen_disruptions", _columnsSeenDisruptions, _foreignKeysSeenDisruptions, _indicesSeenDisruptions)
        val _existingSeenDisruptions: TableInfo = TableInfo.read(connection, "seen_disruptions")
        if (!_infoSeenDisruptions.equals(_existingSeenDisruptions)) {
          return RoomOpenDelegate.ValidationResult(false, "seen_disruptions(com.calberio.repository.core.data.transport.disruptions.SeenDisruption).\n Expected:\n" +
              _infoSeenDisruptions + "\n Found:\n" + _existingSeenDisruptions)
        }
        val _columnsHomeCards: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomeCards.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsHomeCards.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        _columnsHomeCards.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
        val _foreignKeysHomeCards: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeCards: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHomeCards: TableInfo = TableInfo("home_cards", _columnsHomeCards, _foreignKeysHomeCards, _indicesHomeCards)
        val _existingHomeCards: TableInfo = TableInfo.read(connection, "home_cards")
        // Suppose an existing home_cards table lacks `order`. It passes the five earlier checks
        // and fails only here, and the message shows three expected columns against two found.
        if (!_infoHomeCards.equals(_existingHomeCards)) {
          return RoomOpenDelegate.ValidationResult(false, "home_cards(com.calberio.repository.core.data.transport.home.HomeCard).\n Expected:\n" +
              _infoHomeCards + "\n Found:\n" + _existingHomeCards)
        }
        // Reached only when all six tables match their expected layouts.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because the schema has no FTS shadow tables and no views to map onto
    // base tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Observers are notified only for writes to these six named tables. A new table left out of
    // this list would change without notifying anyone.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ignored_banners", "trip_planner", "network_plans", "last_fetch_timestamp", "seen_disruptions", "home_cards")
  }

  public override fun clearAllTables() {
    // Deletes the rows of every listed table. false states that the schema declares no foreign
    // keys, matching the empty foreign key sets used in validation.
    super.performClear(false, "ignored_banners", "trip_planner", "network_plans", "last_fetch_timestamp", "seen_disruptions", "home_cards")
  }

  /**
   * Keyed by DAO interface, each entry lists the converter classes that its implementation asks
   * for, so Room can match them against the converters it was given.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(IgnoredBannerStore::class, RoomIgnoredBannerStore.getRequiredConverters())
    _typeConvertersMap.put(TripPlannerDao::class, TripPlannerDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PlanDao::class, NetworkPlanDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(LastFetchTimestampDao::class, LastFetchTimestampDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(SeenDisruptionDao::class, SeenDisruptionDaoImpl.getConverters())
    _typeConvertersMap.put(HomeDao::class, HomeDaoImpl.getRequiredTypeConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are required, so the set is returned empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Returns no automatic migrations, so moving from an older schema version is not handled in
    // this class.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter forces its lazy field. It builds the DAO on the first call and returns the same
   * instance afterwards.
   */
  public override fun ignoredBannerStore(): IgnoredBannerStore = _ignoredBannersDao.value

  public override fun tripPlannerDao(): TripPlannerDao = _tripPlannerDao.value

  /**
   * planDao is internal while the other getters are public, so only this module can reach the
   * network_plans DAO through the database.
   */
  internal override fun planDao(): PlanDao = _ixdaNixDao.value

  public override fun lastFetchTimestampDao(): LastFetchTimestampDao = _lastFetchTimestampDao.value

  public override fun disruptionDao(): SeenDisruptionDao = _seenDisruptionDao.value

  public override fun homeDao(): HomeDao = _homeDao.value
}
