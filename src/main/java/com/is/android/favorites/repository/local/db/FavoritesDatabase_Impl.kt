/*
 * Builds the Room plumbing for FavoritesDatabase: an open delegate that creates, drops and checks
 * the six tables, an invalidation tracker over them, the type converter lists, and lazily made
 * DAOs. On a new file the delegate runs CREATE_TABLES and records IDENTITY_HASH in
 * room_master_table. On every open it starts the tracker, and before migrations it removes FTS
 * sync triggers. TABLES from the parent drives dropping, clearing and tracking, while COLUMNS here
 * drives the schema check.
 */
package com.`is`.android.favorites.repository.local.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.favorites.dao.BikeSharingStationDao
import app.favorites.dao.BikeSharingStationDaoImpl
import app.favorites.dao.FavoriteLineDao
import app.favorites.dao.FavoritePlaceDao
import app.favorites.dao.FavoritePlaceDaoImpl
import app.favorites.dao.FavoriteScheduleDaoImpl
import app.favorites.dao.FavoriteStopAreaOrderDao
import app.favorites.dao.LineFavoriteDao
import app.favorites.dao.PointOfInterestDao
import app.favorites.dao.PointOfInterestDao2
import app.favorites.dao.ScheduleFavoriteDao
import app.favorites.dao.StopAreaOrderDaoImpl
import kotlin.reflect.KClass

/**
 * The Room implementation of [FavoritesDatabase] that Room.databaseBuilder loads by name: it creates
 * the schema's tables and hands out one DAO implementation each.
 */
class FavoritesDatabase_Impl : FavoritesDatabase() {
  /**
   * Each DAO is made from this database on first use and then kept; Kotlin's default lazy is
   * synchronized, so threads racing on the first call share one instance.
   */
  private val favoritePlaceDao: Lazy<FavoritePlaceDao> = lazy { FavoritePlaceDaoImpl(this) }

  private val lineFavoriteDao: Lazy<LineFavoriteDao> = lazy { FavoriteLineDao(this) }

  private val scheduleFavoriteDao: Lazy<ScheduleFavoriteDao> = lazy { FavoriteScheduleDaoImpl(this) }

  private val favoriteStopAreaOrderDao: Lazy<FavoriteStopAreaOrderDao> = lazy { StopAreaOrderDaoImpl(this) }

  private val pointOfInterestDao: Lazy<PointOfInterestDao> = lazy { PointOfInterestDao2(this) }

  private val pointOfMobilityDao: Lazy<BikeSharingStationDao> = lazy { BikeSharingStationDaoImpl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The same hash is given as both the identity hash and the legacy hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        CREATE_TABLES.forEach { connection.execSQL(it) }
        // Room's bookkeeping table: row 42 holds the schema hash written on the next line, and
        // INSERT OR REPLACE overwrites that row if it already exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      // Drops each table by name from TABLES; IF EXISTS lets a partly created file be dropped
      // without an error.
      public override fun dropAllTables(connection: SQLiteConnection) {
        TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on the opened connection, so observers of the six tables learn of
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Room's FTS sync triggers are removed before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      /** Valid when every table of the schema exists with all of its columns. */
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Reads each table's actual columns and accepts extra ones, since the check is containsAll
        // and only missing columns fail. For example, a places table that has nine of its ten
        // columns and lacks linkedPoiSubCategory fails here.
        COLUMNS.forEach { (table, columns) ->
          val existing = TableInfo.read(connection, table)
          if (!existing.columns.keys.containsAll(columns)) {
            // Stops at the first failing table; the message names that table and gives both the
            // expected and the found columns.
            return RoomOpenDelegate.ValidationResult(false, "$table(${FavoritesDatabase::class.qualifiedName}).\n Expected columns: $columns\n Found: $existing")
          }
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // With no shadow tables and no views, the tracker watches the six tables directly.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
  }

  public override fun clearAllTables() {
    // The schema declares no foreign keys, hence false; each table named in TABLES is emptied.
    super.performClear(false, *TABLES)
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Each DAO interface maps to the converter classes its implementation reports, six entries in
    // all.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FavoritePlaceDao::class, FavoritePlaceDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(LineFavoriteDao::class, FavoriteLineDao.getRequiredConverters())
    _typeConvertersMap.put(ScheduleFavoriteDao::class, FavoriteScheduleDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteStopAreaOrderDao::class, StopAreaOrderDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PointOfInterestDao::class, PointOfInterestDao2.getRequiredConverters())
    _typeConvertersMap.put(BikeSharingStationDao::class, BikeSharingStationDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto migration specs and no auto migrations are declared.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
      mutableListOf()

  /**
   * Each accessor returns the lazily made DAO, building it on the first call.
   */
  public override fun favoritePlaceDao(): FavoritePlaceDao = favoritePlaceDao.value

  public override fun lineFavoriteDao(): LineFavoriteDao = lineFavoriteDao.value

  public override fun scheduleFavoriteDao(): ScheduleFavoriteDao = scheduleFavoriteDao.value

  public override fun favoriteStopAreaOrderDao(): FavoriteStopAreaOrderDao = favoriteStopAreaOrderDao.value

  public override fun pointOfInterestDao(): PointOfInterestDao = pointOfInterestDao.value

  public override fun pointOfMobilityDao(): BikeSharingStationDao = pointOfMobilityDao.value

  private companion object {
    /**
     * The schema hash handed to the open delegate and stored in room_master_table.
     */
    const val IDENTITY_HASH = "d7829ace733869a92cbf1f86e31f415c"

    /** The columns of each table, as CREATE_TABLES declares them. */
    val COLUMNS: Map<String, List<String>> = mapOf(
      "places" to listOf("type", "picto", "linkedPoiId", "linkedPoiSubCategory", "canBeDeleted", "favoriteId", "localId", "label", "order", "data"),
      "lines" to listOf("favoriteId", "localId", "label", "order", "data"),
      "schedules" to listOf("favoriteType", "favoriteId", "localId", "label", "order", "data"),
      "stop_area_order" to listOf("stopAreaId", "position"),
      "points_of_interest" to listOf("id", "name", "description", "address", "latLng", "subCategoryId", "subCategoryName", "categoryId", "categoryName", "order"),
      "bike_sharing_stations" to listOf("id", "latLng", "name", "brandId", "description", "order"),
    )
  }
}
