/*
 * Concrete Room database behind SearchDatabase. It builds the schema for fresh installs, checks an
 * existing or migrated schema against the expected one, and wires up table-change tracking and the
 * DAO. Room opens the file through the delegate from createOpenDelegate: it calls createAllTables
 * when the database is new, and onPreMigrate, the SearchDatabase migrations and then
 * onValidateSchema when upgrading. The identity hash written into room_master_table ties the file
 * to this schema. Each table list here names the same three tables, so adding an entity means
 * updating createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker together.
 */
package com.calberio.repository.searchplace.util

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.searchplace.PlaceDao
import app.searchplace.PlaceDaoImpl
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class SearchDatabase_Impl : SearchDatabase() {
    /**
     * Built on the first getSearchDao call and then reused, so every caller shares one
     * PlaceDaoImpl per database instance.
     */
    private val _searchDao by lazy { PlaceDaoImpl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 20 must equal the version in the @Database annotation, and identityHash must
        // equal the value inserted into room_master_table below.
        return object : RoomOpenDelegate(
            version = 20,
            identityHash = "ef3ded80156eef682af4a08b7bf61f93",
            legacyIdentityHash = "272951f7c2ba4120eec3674c2f2a25fa") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Column types and NOT NULL flags must match the Column entries in
                // onValidateSchema. Column order does not have to match, since columns are
                // compared by name, so an upgraded Place with brandId added last still matches
                // this one with brandId before insertedDate.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Place` (`id` TEXT NOT NULL, `gisTypeId` TEXT, `name` TEXT NOT NULL, `city` TEXT, `postalCode` TEXT, `latLng` TEXT NOT NULL, `type` TEXT NOT NULL, `placeType` TEXT NOT NULL, `brandId` TEXT, `insertedDate` INTEGER, `modes` TEXT NOT NULL, `subCategoryId` TEXT, `inseeCode` TEXT, `linkedPoiId` TEXT, `description` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `SearchLine` (`lineId` TEXT NOT NULL, `operatorId` TEXT NOT NULL, `name` TEXT NOT NULL, `mode` TEXT NOT NULL, `color` TEXT NOT NULL, `textColor` TEXT, `imageName` TEXT, `imageTimestamp` TEXT, PRIMARY KEY(`lineId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `PlaceWithLines` (`id` TEXT NOT NULL, `lineId` TEXT NOT NULL, PRIMARY KEY(`id`, `lineId`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_PlaceWithLines_id` ON `PlaceWithLines` (`id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_PlaceWithLines_lineId` ON `PlaceWithLines` (`lineId`)")
                // Row 42 records the identity hash, which Room compares with identityHash on later
                // opens to tell whether the file matches this schema.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef3ded80156eef682af4a08b7bf61f93')")
            }

            /**
             * Drops only the three entity tables; room_master_table and its hash row are left in
             * place.
             */
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `Place`")
                connection.execSQL("DROP TABLE IF EXISTS `SearchLine`")
                connection.execSQL("DROP TABLE IF EXISTS `PlaceWithLines`")
            }

            /**
             * No seed data is inserted after the tables are created.
             */
            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking on the opened connection so that observers of Place,
                // SearchLine and PlaceWithLines are notified of writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes Room's FTS sync triggers before the migrations run; none of the three
                // tables here is an FTS table, as the shadow table map in
                // createInvalidationTracker is empty.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            /**
             * Compares each expected table with the one actually in the file and stops at the
             * first mismatch, returning the table's name with both descriptions. The result is
             * valid only when Place, SearchLine and PlaceWithLines all match, so a migration that
             * forgets a column fails here.
             */
            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsPlace: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The arguments are name, SQL type, NOT NULL, position in the primary key (0 when
                // outside it) and default value; id is the sole key column, at position 1.
                _columnsPlace.put("id", Column("id", "TEXT", true, 1, null, 1))
                _columnsPlace.put("gisTypeId", Column("gisTypeId", "TEXT", false, 0, null, 1))
                _columnsPlace.put("name", Column("name", "TEXT", true, 0, null, 1))
                _columnsPlace.put("city", Column("city", "TEXT", false, 0, null, 1))
                _columnsPlace.put("postalCode", Column("postalCode", "TEXT", false, 0, null, 1))
                _columnsPlace.put("latLng", Column("latLng", "TEXT", true, 0, null, 1))
                _columnsPlace.put("type", Column("type", "TEXT", true, 0, null, 1))
                _columnsPlace.put("placeType", Column("placeType", "TEXT", true, 0, null, 1))
                _columnsPlace.put("brandId", Column("brandId", "TEXT", false, 0, null, 1))
                // insertedDate is the only INTEGER column, and it is nullable, matching the Long?
                // property.
                _columnsPlace.put("insertedDate", Column("insertedDate", "INTEGER", false, 0, null, 1))
                _columnsPlace.put("modes", Column("modes", "TEXT", true, 0, null, 1))
                _columnsPlace.put("subCategoryId", Column("subCategoryId", "TEXT", false, 0, null, 1))
                _columnsPlace.put("inseeCode", Column("inseeCode", "TEXT", false, 0, null, 1))
                _columnsPlace.put("linkedPoiId", Column("linkedPoiId", "TEXT", false, 0, null, 1))
                _columnsPlace.put("description", Column("description", "TEXT", false, 0, null, 1))
                val _foreignKeysPlace: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPlace: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPlace: TableInfo = TableInfo("Place", _columnsPlace, _foreignKeysPlace, _indicesPlace)
                // Reads the columns, foreign keys and indices present in the file for Place, to
                // compare them with the expected TableInfo.
                val _existingPlace: TableInfo = read(connection, "Place")
                // Any difference, such as a NOT NULL flag, a missing column or an extra index,
                // fails the whole validation.
                if (!_infoPlace.equals(_existingPlace)) {
                    return ValidationResult(false, "Place(com.calberio.repository.searchplace.data.model.PlaceEntity).\n" +
                            " Expected:\n" + _infoPlace + "\n" +
                            " Found:\n" + _existingPlace)
                }
                // SearchLine is checked only if Place matched, since each failure returns
                // immediately.
                val _columnsSearchLine: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsSearchLine.put("lineId", Column("lineId", "TEXT", true, 1, null, 1))
                _columnsSearchLine.put("operatorId", Column("operatorId", "TEXT", true, 0, null, 1))
                _columnsSearchLine.put("name", Column("name", "TEXT", true, 0, null, 1))
                _columnsSearchLine.put("mode", Column("mode", "TEXT", true, 0, null, 1))
                _columnsSearchLine.put("color", Column("color", "TEXT", true, 0, null, 1))
                _columnsSearchLine.put("textColor", Column("textColor", "TEXT", false, 0, null, 1))
                _columnsSearchLine.put("imageName", Column("imageName", "TEXT", false, 0, null, 1))
                _columnsSearchLine.put("imageTimestamp", Column("imageTimestamp", "TEXT", false, 0, null, 1))
                val _foreignKeysSearchLine: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSearchLine: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSearchLine: TableInfo = TableInfo("SearchLine", _columnsSearchLine, _foreignKeysSearchLine, _indicesSearchLine)
                val _existingSearchLine: TableInfo = read(connection, "SearchLine")
                if (!_infoSearchLine.equals(_existingSearchLine)) {
                    return ValidationResult(false, "SearchLine(com.calberio.repository.searchplace.data.model.LineEntity).\n" +
                            " Expected:\n" + _infoSearchLine + "\n" +
                            " Found:\n" + _existingSearchLine)
                }
                val _columnsPlaceWithLines: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Positions 1 and 2 follow PRIMARY KEY(id, lineId); swapping them would not match
                // a table created with the key in that order.
                _columnsPlaceWithLines.put("id", Column("id", "TEXT", true, 1, null, 1))
                _columnsPlaceWithLines.put("lineId", Column("lineId", "TEXT", true, 2, null, 1))
                val _foreignKeysPlaceWithLines: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPlaceWithLines: MutableSet<TableInfo.Index> = mutableSetOf()
                // Both indices are non-unique and ascending, and their names must match those
                // created by createAllTables and by the 16 to 17 migration.
                _indicesPlaceWithLines.add(TableInfo.Index("index_PlaceWithLines_id", false, listOf("id"), listOf("ASC")))
                _indicesPlaceWithLines.add(TableInfo.Index("index_PlaceWithLines_lineId", false, listOf("lineId"), listOf("ASC")))
                val _infoPlaceWithLines: TableInfo = TableInfo("PlaceWithLines", _columnsPlaceWithLines, _foreignKeysPlaceWithLines, _indicesPlaceWithLines)
                val _existingPlaceWithLines: TableInfo = read(connection, "PlaceWithLines")
                if (!_infoPlaceWithLines.equals(_existingPlaceWithLines)) {
                    return ValidationResult(false, "PlaceWithLines(com.calberio.repository.searchplace.data.model.PlaceWithLineEntity).\n" +
                            " Expected:\n" + _infoPlaceWithLines + "\n" +
                            " Found:\n" + _existingPlaceWithLines)
                }
                // Reached only when all three tables matched.
                return ValidationResult(true, null)
            }
        }
    }

    override fun clearAllTables() {
        // Deletes the rows from all three tables; the false flag goes with every foreign-key set
        // in onValidateSchema being empty.
        super.performClear(false, "Place", "SearchLine", "PlaceWithLines")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no FTS shadow tables and no views, so only writes to the three named tables
        // are tracked.
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, MutableSet<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "Place", "SearchLine", "PlaceWithLines")
    }

    /**
     * Empty, matching autoMigrations = [] in SearchDatabase, so every upgrade path comes from
     * SearchDatabase.migrations.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Lists the converter classes PlaceDaoImpl needs, so Room can check that the database
        // builder supplied them before the DAO is used.
        map.put(PlaceDao::class, PlaceDaoImpl.requiredConverters())
        return map
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // Empty because no auto migrations are declared.
        val set: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return set
    }

    /**
     * Returns the lazy instance from _searchDao rather than creating a new DAO on each call.
     */
    override fun getSearchDao(): PlaceDao = _searchDao
}
