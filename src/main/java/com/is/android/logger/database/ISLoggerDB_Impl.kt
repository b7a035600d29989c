/*
 * Implements the event database on top of Room. On creation it builds the event table and a master
 * table holding an identity hash. On every open it starts invalidation tracking, and before
 * migrating it removes full-text-search sync triggers. Schema validation compares the stored event
 * table against the expected columns. The event DAO is created lazily from this instance, and no
 * auto-migrations or migration specs are declared.
 */
package com.`is`.android.logger.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.EventDao
import dao.EventDaoImpl
import kotlin.reflect.KClass

@Suppress("ktlint")
public class ISLoggerDB_Impl : ISLoggerDB() {
    /**
     * Built on the first read of eventDao and reused afterwards, so all callers of one database
     * instance share a single DAO bound to it.
     */
    private val eventDaoLazy: Lazy<EventDao> = lazy {
        EventDaoImpl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 2; the second string is the same identity hash inserted into
        // room_master_table below, so the two must stay identical whenever the table definition
        // changes.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "6b72a762e6ee830069b69e446a2ebc43", "125954e0e191193a97249c317caac28c") {
            override fun createAllTables(connection: SQLiteConnection) {
                // timestamp is the only primary key and id is a nullable plain column, so two
                // events with the same timestamp cannot be stored as separate rows; level and data
                // are NOT NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT, `timestamp` INTEGER NOT NULL, `message` TEXT, `logger` TEXT, `loggerName` TEXT, `level` TEXT NOT NULL, `duration` INTEGER, `serviceName` TEXT, `errorCode` TEXT, `data` TEXT NOT NULL, PRIMARY KEY(`timestamp`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE overwrites the single identity row instead of adding another
                // when creation runs again.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b72a762e6ee830069b69e446a2ebc43')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Drops only the event table; room_master_table is left in place.
                connection.execSQL("DROP TABLE IF EXISTS `event`")
            }

            override fun onCreate(connection: SQLiteConnection) {
                // do nothing
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Runs on each open so that writes to the event table reach observers through the
                // invalidation tracker.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes full-text-search sync triggers before any migration step touches the
                // schema.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
                // do nothing
            }

            // Rebuilds the expected column map for event and compares it with what the connection
            // reports; any difference in name, type, nullability or primary-key position fails
            // validation.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsEvent: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsEvent.put("id", TableInfo.Column("id", "TEXT", false, 0, null, 1))
                // The true flag, also set on level and data, marks the column NOT NULL, and the
                // fourth argument 1 makes timestamp the first primary-key column while every other
                // column passes 0.
                _columnsEvent.put(
                    "timestamp",
                    TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1),
                )
                _columnsEvent.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
                _columnsEvent.put("logger", TableInfo.Column("logger", "TEXT", false, 0, null, 1))
                _columnsEvent.put(
                    "loggerName",
                    TableInfo.Column("loggerName", "TEXT", false, 0, null, 1),
                )
                _columnsEvent.put("level", TableInfo.Column("level", "TEXT", true, 0, null, 1))
                _columnsEvent.put(
                    "duration",
                    TableInfo.Column("duration", "INTEGER", false, 0, null, 1),
                )
                _columnsEvent.put(
                    "serviceName",
                    TableInfo.Column("serviceName", "TEXT", false, 0, null, 1),
                )
                _columnsEvent.put(
                    "errorCode",
                    TableInfo.Column("errorCode", "TEXT", false, 0, null, 1),
                )
                _columnsEvent.put("data", TableInfo.Column("data", "TEXT", true, 0, null, 1))
                val _foreignKeysEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Both sets are empty: the event table is expected to have no foreign keys and no
                // indices.
                val _indicesEvent: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoEvent: TableInfo = TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent)
                val _existingEvent: TableInfo = read(connection, "event")
                // A mismatch returns an invalid result rather than throwing; the message names the
                // table and model class and prints the expected and found schemas.
                if (!_infoEvent.equals(_existingEvent)) {
                    return ValidationResult(
                        false,
                        "event(com.is.android.logger.models.ISLoggerEvent).\n" +
                            " Expected:\n" + _infoEvent + "\n" +
                            " Found:\n" + _existingEvent,
                    )
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // No shadow tables or views are registered, so only the event table is tracked for
        // changes.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "event")
    }

    public override fun clearAllTables() {
        // false tells performClear there are no foreign keys to handle; it deletes rows from the
        // event table only.
        super.performClear(false, "event")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Registers whatever converter classes the DAO implementation declares, keyed by the DAO
        // interface.
        _typeConvertersMap.put(EventDao::class, EventDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // No auto-migration specs are required, and the next method supplies no auto-migrations.
        return mutableSetOf()
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    public override val eventDao: EventDao
        get() = eventDaoLazy.value
}
