/*
 * Tells Room how to build, check and open JourneyDatabase's two tables. On a new file the open
 * delegate creates favorite_journeys and recent_journeys and records the identity hash. On an
 * existing file it checks favourites first and recent second, stopping at the first table that
 * differs. Once open, both tables feed the invalidation tracker, and each DAO is built once, on
 * its first request, from this database.
 */
package com.calberio.repository.journey.data.dao

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import journey.storage.BralaLorDao
import journey.storage.BralaLorDaoImpl
import journey.storage.RecentJourneyDao
import journey.storage.RecentJourneyDaoImpl
import kotlin.reflect.KClass

/**
 * Room's implementation of [JourneyDatabase] (Room.databaseBuilder loads it by this name): the
 * favourites and recent journeys tables, schema version 1.
 */
internal class JourneyDatabase_Impl : JourneyDatabase() {
  /**
   * Built on the first favoriteDao() call and shared after that; lazy's default lock keeps two
   * threads from building two instances.
   */
  private val _bralaLorDao: Lazy<BralaLorDao> = lazy {
    BralaLorDaoImpl(this)
  }

  private val _recentJourneyDao: Lazy<RecentJourneyDao> = lazy {
    RecentJourneyDaoImpl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash must equal the identity_hash written at the end of createAllTables.
    val _openDelegate = object : RoomOpenDelegate(
      1,
      "a4321e064d71851b5f303acd1e1944df",
      "a4321e064d71851b5f303acd1e1944df",
    ) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // uuid is the key. journey and position are the only NOT NULL data columns, which matches
        // the non-null types of BralaLorDb, while date, name, origin, destination and rank may
        // hold null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_journeys` (`uuid` TEXT NOT NULL, `journey` TEXT NOT NULL, `date` TEXT, `name` TEXT, `origin` TEXT, `destination` TEXT, `position` INTEGER NOT NULL, `rank` INTEGER, PRIMARY KEY(`uuid`))")
        // Same columns as favorite_journeys without position; nothing links the two tables, so one
        // uuid may appear in both.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_journeys` (`uuid` TEXT NOT NULL, `journey` TEXT NOT NULL, `date` TEXT, `name` TEXT, `origin` TEXT, `destination` TEXT, `rank` INTEGER, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4321e064d71851b5f303acd1e1944df')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `favorite_journeys`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_journeys`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Links the tracker to the open connection, so observers of either table are told of
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFavorites: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Each expected column gives name, type, not-null, primary-key position (1 only for uuid),
        // default (none) and origin flag; each must agree with createAllTables or the open fails.
        _columnsFavorites.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsFavorites.put("journey", TableInfo.Column("journey", "TEXT", true, 0, null, 1))
        _columnsFavorites.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
        _columnsFavorites.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsFavorites.put("origin", TableInfo.Column("origin", "TEXT", false, 0, null, 1))
        _columnsFavorites.put("destination", TableInfo.Column("destination", "TEXT", false, 0, null, 1))
        _columnsFavorites.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
        _columnsFavorites.put("rank", TableInfo.Column("rank", "INTEGER", false, 0, null, 1))
        val _infoFavorites = TableInfo("favorite_journeys", _columnsFavorites, mutableSetOf(), mutableSetOf())
        val _existingFavorites: TableInfo = TableInfo.read(connection, "favorite_journeys")
        // A mismatch returns at once, so recent_journeys is only checked once favourites match;
        // the message names the entity and shows expected against found.
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenDelegate.ValidationResult(false, "favorite_journeys(com.calberio.repository.journey.data.dao.BralaLorDb).\n Expected:\n" +
              _infoFavorites + "\n Found:\n" + _existingFavorites)
        }
        val _columnsRecent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecent.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, 1))
        _columnsRecent.put("journey", TableInfo.Column("journey", "TEXT", true, 0, null, 1))
        _columnsRecent.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
        _columnsRecent.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsRecent.put("origin", TableInfo.Column("origin", "TEXT", false, 0, null, 1))
        _columnsRecent.put("destination", TableInfo.Column("destination", "TEXT", false, 0, null, 1))
        // rank is the last of seven expected columns, so a position column in recent_journeys
        // would also fail this check.
        _columnsRecent.put("rank", TableInfo.Column("rank", "INTEGER", false, 0, null, 1))
        val _infoRecent = TableInfo("recent_journeys", _columnsRecent, mutableSetOf(), mutableSetOf())
        val _existingRecent: TableInfo = TableInfo.read(connection, "recent_journeys")
        if (!_infoRecent.equals(_existingRecent)) {
          return RoomOpenDelegate.ValidationResult(false, "recent_journeys(com.calberio.repository.journey.data.dao.RecentJourneyDb).\n Expected:\n" +
              _infoRecent + "\n Found:\n" + _existingRecent)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both tables are observed; with no shadow tables or views, a write to either one notifies
    // only the queries that read that table.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_journeys", "recent_journeys")
  }

  public override fun clearAllTables() {
    // Deletes every row of both tables in one call; false says there are no foreign keys to switch
    // off around the delete.
    super.performClear(false, "favorite_journeys", "recent_journeys")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO implementation reports which converter classes its queries need, and they are
    // collected here under that DAO's interface.
    _typeConvertersMap.put(BralaLorDao::class, BralaLorDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(RecentJourneyDao::class, RecentJourneyDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * Both accessors return the lazily built single instance, so calling them again creates no new
   * DAO.
   */
  public override fun favoriteDao(): BralaLorDao = _bralaLorDao.value

  public override fun recentDao(): RecentJourneyDao = _recentJourneyDao.value
}
