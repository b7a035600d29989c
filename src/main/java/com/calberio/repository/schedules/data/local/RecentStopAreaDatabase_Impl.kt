/*
 * Implements RecentStopAreaDatabase for Room. It supplies the open delegate that creates, drops
 * and validates the four tables, and the invalidation tracker that watches them. It also clears
 * tables, builds the type-converter map, returns empty auto-migration collections and provides the
 * two DAO accessors. The delegate's version 2 and identity hash tie the file on disk to this
 * schema, and onValidateSchema compares each live table with the columns and indices it expects.
 * Each DAO is built lazily on first access, is handed this database instance and is then reused.
 */
package com.calberio.repository.schedules.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import app.torririx.RecentLineDao
import app.torririx.RecentLineDaoImpl
import app.torririx.RecentStopAreaDaoImpl
import app.torririx.StopAreaRepository

class RecentStopAreaDatabase_Impl : RecentStopAreaDatabase() {
  /**
   * Created on the first call to recentLineDao() and reused afterwards; Kotlin's lazy is
   * synchronized by default, so concurrent first calls still produce one RecentLineDaoImpl.
   */
  private val recentLineDao: Lazy<RecentLineDao> = lazy {
    RecentLineDaoImpl(this)
  }

  /**
   * Same lazy pattern for the stop-area DAO: its declared type is StopAreaRepository, but the
   * instance is a RecentStopAreaDaoImpl.
   */
  private val stopAreaDao: Lazy<StopAreaRepository> = lazy {
    RecentStopAreaDaoImpl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are schema version 2 and two identity hashes; the first is the same value that
    // createAllTables writes into room_master_table, so a later open can tell whether the stored
    // schema matches this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "4405921a8196cd97b0ab1b59f056564e", "d857103ab32c904ee281eeff6d12eb54") {
      // Runs when the database is created, and IF NOT EXISTS keeps each statement harmless for a
      // table that already exists. Nullability here must agree with onValidateSchema: for example,
      // add_date has no NOT NULL and is validated with notNull false.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stop_areas` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `add_date` INTEGER, `modes` TEXT NOT NULL, `latLng` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stop_area_line` (`lineId` TEXT NOT NULL, `operatorId` TEXT NOT NULL, `name` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` TEXT NOT NULL, `textColor` TEXT, `imageName` TEXT, `imageTimestamp` TEXT, `scheduleSearchModes` TEXT NOT NULL, `scheduleSearchMode` TEXT, `favoriteModes` TEXT NOT NULL, PRIMARY KEY(`lineId`))")
        // The composite key (id, lineId) lets one stop area link to many lines and one line to
        // many stop areas, but rejects a repeated pair; the two indices below support lookups from
        // either side.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stop_area_with_lines` (`id` TEXT NOT NULL, `lineId` TEXT NOT NULL, PRIMARY KEY(`id`, `lineId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_area_with_lines_id` ON `stop_area_with_lines` (`id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_area_with_lines_lineId` ON `stop_area_with_lines` (`lineId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_lines` (`lineId` TEXT NOT NULL, `operatorId` TEXT NOT NULL, `sName` TEXT NOT NULL, `lName` TEXT, `mode` TEXT NOT NULL, `color` TEXT NOT NULL, `textColor` TEXT, `imageName` TEXT, `imageTimestamp` TEXT, `scheduleSearchModes` TEXT NOT NULL, `scheduleSearchMode` TEXT, `favoriteModes` TEXT NOT NULL, `add_date` INTEGER, PRIMARY KEY(`lineId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed row id means INSERT OR REPLACE always overwrites a single row, so the table
        // holds one identity hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4405921a8196cd97b0ab1b59f056564e')")
      }

      // Drops only the four entity tables and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `stop_areas`")
        connection.execSQL("DROP TABLE IF EXISTS `stop_area_line`")
        connection.execSQL("DROP TABLE IF EXISTS `stop_area_with_lines`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_lines`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Connects the tracker from createInvalidationTracker to this connection each time the
      // database opens, so changes to the four tables can be reported to observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Called before migrations run; dropFtsSyncTriggers removes full-text-search sync triggers
      // so that migration statements do not fire them.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks each table in turn and returns at the first mismatch, with a message naming the
      // table, its entity class, and both the expected and found TableInfo.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsStopAreas: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, type affinity, notNull, primary-key position, default value
        // and origin; position 1 makes id the only key column, while 0 means the column is not
        // part of the key.
        _columnsStopAreas.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreas.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreas.put("add_date", TableInfo.Column("add_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreas.put("modes", TableInfo.Column("modes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreas.put("latLng", TableInfo.Column("latLng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStopAreas: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStopAreas: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStopAreas: TableInfo = TableInfo("stop_areas", _columnsStopAreas, _foreignKeysStopAreas, _indicesStopAreas)
        // Reads the live table's columns, foreign keys and indices from SQLite, so that equals can
        // compare them with the expected description built above.
        val _existingStopAreas: TableInfo = TableInfo.read(connection, "stop_areas")
        // Any difference, such as a changed type, nullability or key position, fails validation
        // here, and the later tables are not checked.
        if (!_infoStopAreas.equals(_existingStopAreas)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stop_areas(com.calberio.repository.schedules.data.local.entity.StopAreaEntity).
              | Expected:
              |""".trimMargin() + _infoStopAreas + """
              |
              | Found:
              |""".trimMargin() + _existingStopAreas)
        }
        val _columnsStopAreaLine: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStopAreaLine.put("lineId", TableInfo.Column("lineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("operatorId", TableInfo.Column("operatorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("color", TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("textColor", TableInfo.Column("textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("imageName", TableInfo.Column("imageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("imageTimestamp", TableInfo.Column("imageTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("scheduleSearchModes", TableInfo.Column("scheduleSearchModes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("scheduleSearchMode", TableInfo.Column("scheduleSearchMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStopAreaLine.put("favoriteModes", TableInfo.Column("favoriteModes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStopAreaLine: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStopAreaLine: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStopAreaLine: TableInfo = TableInfo("stop_area_line", _columnsStopAreaLine, _foreignKeysStopAreaLine, _indicesStopAreaLine)
        val _existingStopAreaLine: TableInfo = TableInfo.read(connection, "stop_area_line")
        if (!_infoStopAreaLine.equals(_existingStopAreaLine)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stop_area_line(com.calberio.repository.schedules.data.local.entity.LineEntity).
              | Expected:
              |""".trimMargin() + _infoStopAreaLine + """
              |
              | Found:
              |""".trimMargin() + _existingStopAreaLine)
        }
        val _columnsStopAreaWithLines: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStopAreaWithLines.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 2 makes lineId the second column of the composite key, matching PRIMARY
        // KEY(`id`, `lineId`) in createAllTables.
        _columnsStopAreaWithLines.put("lineId", TableInfo.Column("lineId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStopAreaWithLines: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStopAreaWithLines: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both indices are non-unique, single-column and ascending; they must be listed because
        // TableInfo equality includes indices, while the other three tables expect none.
        _indicesStopAreaWithLines.add(TableInfo.Index("index_stop_area_with_lines_id", false, listOf("id"), listOf("ASC")))
        _indicesStopAreaWithLines.add(TableInfo.Index("index_stop_area_with_lines_lineId", false, listOf("lineId"), listOf("ASC")))
        val _infoStopAreaWithLines: TableInfo = TableInfo("stop_area_with_lines", _columnsStopAreaWithLines, _foreignKeysStopAreaWithLines, _indicesStopAreaWithLines)
        val _existingStopAreaWithLines: TableInfo = TableInfo.read(connection, "stop_area_with_lines")
        if (!_infoStopAreaWithLines.equals(_existingStopAreaWithLines)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stop_area_with_lines(com.calberio.repository.schedules.data.local.entity.StopAreaWithLineEntity).
              | Expected:
              |""".trimMargin() + _infoStopAreaWithLines + """
              |
              | Found:
              |""".trimMargin() + _existingStopAreaWithLines)
        }
        // The expected shape of recent_lines is built the same way; its add_date is a nullable
        // INTEGER, like the one in stop_areas.
        val _columnsTorriRix: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTorriRix.put("lineId", TableInfo.Column("lineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("operatorId", TableInfo.Column("operatorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("sName", TableInfo.Column("sName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("lName", TableInfo.Column("lName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("mode", TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("color", TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("textColor", TableInfo.Column("textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("imageName", TableInfo.Column("imageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("imageTimestamp", TableInfo.Column("imageTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("scheduleSearchModes", TableInfo.Column("scheduleSearchModes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("scheduleSearchMode", TableInfo.Column("scheduleSearchMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("favoriteModes", TableInfo.Column("favoriteModes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTorriRix.put("add_date", TableInfo.Column("add_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTorriRix: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTorriRix: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTorriRix: TableInfo = TableInfo("recent_lines", _columnsTorriRix, _foreignKeysTorriRix, _indicesTorriRix)
        val _existingTorriRix: TableInfo = TableInfo.read(connection, "recent_lines")
        if (!_infoTorriRix.equals(_existingTorriRix)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |recent_lines(com.calberio.repository.schedules.data.local.entity.RecentLineEntity).
              | Expected:
              |""".trimMargin() + _infoTorriRix + """
              |
              | Found:
              |""".trimMargin() + _existingTorriRix)
        }
        // Reached only when all four tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * With no shadow tables or views, the tracker watches just the four entity tables named here.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "stop_areas", "stop_area_line", "stop_area_with_lines", "recent_lines")
  }

  public override fun clearAllTables() {
    // Passes the four entity tables to performClear; room_master_table is not listed, so the
    // identity hash row stays.
    super.performClear(false, "stop_areas", "stop_area_line", "stop_area_with_lines", "recent_lines")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, which lets Room
   * check that those converters were supplied when the database was built.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RecentLineDao::class, RecentLineDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(StopAreaRepository::class, RecentStopAreaDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration spec classes are declared, so the set is returned empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations exist for this schema, so the list is returned empty whatever specs are
   * passed in.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the lazily built instance, so every call after the first gets the same object.
   */
  public override fun stopAreaDao(): StopAreaRepository = stopAreaDao.value

  public override fun recentLineDao(): RecentLineDao = recentLineDao.value
}
