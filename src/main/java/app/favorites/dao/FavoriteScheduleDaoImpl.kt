/*
 * Room DAO implementation that stores FavoriteSchedule rows in the schedules table, turning entity
 * fields into statement parameters and result columns back into entities. Three adapters built in
 * init hold the insert, update and delete SQL, and the write methods run either those adapters or
 * their own statements inside performBlocking. getAll, observeAll and observeAllLiveData share one
 * identical row-mapping loop. favoriteType passes through FavoriteTypeConverter and data through
 * the RecordJson held in __converters, in both directions. Rows come back sorted by order, which
 * updateOrder and updateStatus rewrite by favoriteId.
 */
package app.favorites.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import json.FavoriteTypeConverter
import json.RecordJson
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import model.ScheduleData

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RedundantCompanionReference", "unused")
public class FavoriteScheduleDaoImpl(
  __db: RoomDatabase,
) : ScheduleFavoriteDao() {
  /**
   * One RecordJson is reused by every bind and every read of the data column. It holds JSON text
   * on the SQLite side and ScheduleData on the entity side.
   */
  private val __converters: RecordJson = RecordJson()

  private val __db: RoomDatabase

  private val __insertAdapterOfFavoriteSchedule: EntityInsertAdapter<FavoriteSchedule>

  private val __deleteAdapterOfFavoriteSchedule: EntityDeleteOrUpdateAdapter<FavoriteSchedule>

  private val __updateAdapterOfFavoriteSchedule: EntityDeleteOrUpdateAdapter<FavoriteSchedule>

  init {
    this.__db = __db
    // The six placeholders follow the column list in order. INSERT OR REPLACE removes any row that
    // conflicts on a unique key and inserts the new one, instead of aborting.
    this.__insertAdapterOfFavoriteSchedule = object : EntityInsertAdapter<FavoriteSchedule>() {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `schedules` (`favoriteType`,`favoriteId`,`localId`,`label`,`order`,`data`) VALUES (?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: FavoriteSchedule) {
        // A null converted type binds SQL NULL. favoriteId and localId are bound with bindText and
        // have no null branch, so every entity must supply them.
        val _tmpFavoriteType: String? = FavoriteTypeConverter.toDbValue(entity.favoriteType)
        if (_tmpFavoriteType == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpFavoriteType)
        }
        statement.bindText(2, entity.favoriteId)
        statement.bindText(3, entity.localId)
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLabel)
        }
        // order is widened to Long because SQLite binds integers as 64-bit values.
        statement.bindLong(5, entity.order.toLong())
        val _tmp_data: ScheduleData? = entity.data
        // data is serialized by toJsonString, and a null result stores NULL in the data column.
        val _tmp_data_1: String? = _tmp_data.`let` { __converters.toJsonString(it) }
        if (_tmp_data_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_data_1)
        }
      }
    }
    // The delete adapter matches rows on favoriteId alone.
    this.__deleteAdapterOfFavoriteSchedule = FavoriteScheduleDeleteAdapter()
    // Binds the same six columns as the insert, then favoriteId again for the WHERE clause. UPDATE
    // OR REPLACE deletes a row that conflicts on a unique constraint rather than aborting the
    // update.
    this.__updateAdapterOfFavoriteSchedule = object : EntityDeleteOrUpdateAdapter<FavoriteSchedule>() {
      protected override fun createQuery(): String = "UPDATE OR REPLACE `schedules` SET `favoriteType` = ?,`favoriteId` = ?,`localId` = ?,`label` = ?,`order` = ?,`data` = ? WHERE `favoriteId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FavoriteSchedule) {
        val _tmpFavoriteType: String? = FavoriteTypeConverter.toDbValue(entity.favoriteType)
        if (_tmpFavoriteType == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpFavoriteType)
        }
        statement.bindText(2, entity.favoriteId)
        statement.bindText(3, entity.localId)
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLabel)
        }
        statement.bindLong(5, entity.order.toLong())
        val _tmp_data: ScheduleData? = entity.data
        val _tmp_data_1: String? = _tmp_data.`let` { __converters.toJsonString(it) }
        if (_tmp_data_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_data_1)
        }
        // The seventh parameter feeds WHERE favoriteId = ?. It is the same field as parameter 2,
        // so this update finds a row by favoriteId and never changes that row's favoriteId.
        statement.bindText(7, entity.favoriteId)
      }
    }
  }

  /**
   * Passing isReadOnly false and inTransaction true runs the write on a writable connection inside
   * a transaction, blocking the caller until it finishes. insertAndReturnId returns the rowid of
   * the inserted row.
   */
  public override fun insert(entity: FavoriteSchedule?): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteSchedule.insertAndReturnId(_connection, entity)
  }

  /**
   * handle binds this one entity and runs the UPDATE.
   */
  public override fun update(entity: FavoriteSchedule?): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfFavoriteSchedule.handle(_connection, entity)
  }

  public override fun delete(entity: FavoriteSchedule?) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfFavoriteSchedule.handle(_connection, entity)
    }
  }

  /**
   * getTotalChangedRows reads how many rows the last statement on this connection changed. The
   * result is the number of rows the DELETE removed, which is 0 on an empty table.
   */
  public override fun deleteAll(): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM schedules"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * The list is inserted through the same insert adapter within a single transaction, so a failure
   * part way leaves no partial insert.
   */
  public override fun insertAll(entities: List<FavoriteSchedule>?): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteSchedule.insert(_connection, entities)
  }

  /**
   * A null id binds NULL, and favoriteId = NULL is never true in SQL, so in that case nothing is
   * deleted.
   */
  public override fun deleteByScheduleId(id: String?) {
    val _sql: String = "DELETE FROM schedules WHERE favoriteId = ?"
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (id == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, id)
        }
        _stmt.step()
      }
    }
  }

  /**
   * Uses a read-only connection with no transaction. ORDER BY order makes the list index follow
   * the order column, and an empty table gives an empty list.
   */
  public override fun getAll(): List<FavoriteSchedule> {
    val _sql: String = "SELECT * FROM schedules ORDER BY `order`"
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfFavoriteType: Int = getColumnIndexOrThrow(_stmt, "favoriteType")
        val _columnIndexOfFavoriteId: Int = getColumnIndexOrThrow(_stmt, "favoriteId")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOf_data: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: MutableList<FavoriteSchedule> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteSchedule
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfFavoriteType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfFavoriteType)
          }
          // fromDbValue receives null when the favoriteType column is NULL.
          val _tmpFavoriteType = FavoriteTypeConverter.fromDbValue(_tmp)
          _item = FavoriteSchedule()
          _item.setFavoriteType(_tmpFavoriteType)
          val _tmpId: String
          // favoriteId and localId are read with getText and no isNull check, so these columns are
          // expected to hold text.
          _tmpId = _stmt.getText(_columnIndexOfFavoriteId)
          _item.setFavoriteId(_tmpId)
          val _tmpLocalId: String
          _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          _item.setLocalId(_tmpLocalId)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          _item.setLabel(_tmpLabel)
          val _tmpOrder: Int
          // order is read as a 64-bit value, and toInt keeps only the low 32 bits. For example,
          // 4294967301 (2^32 + 5) reads back as 5.
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item.setOrder(_tmpOrder)
          val _tmp_data: ScheduleData?
          val _tmp_data_1: String?
          if (_stmt.isNull(_columnIndexOf_data)) {
            _tmp_data_1 = null
          } else {
            _tmp_data_1 = _stmt.getText(_columnIndexOf_data)
          }
          // The data text, or null when the column is NULL, goes to parseRecord, which rebuilds
          // the ScheduleData.
          _tmp_data = _tmp_data_1.`let` { __converters.parseRecord(it) }
          _item.setData(_tmp_data)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * createFlow runs the query when the flow is collected and again whenever Room's invalidation
   * tracker reports a write to schedules, emitting a fresh list each time. The mapping is the same
   * as in getAll.
   */
  public override fun observeAll(): Flow<List<FavoriteSchedule>> {
    val _sql: String = "SELECT * FROM schedules ORDER BY `order`"
    return createFlow(__db, false, arrayOf("schedules")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfFavoriteType: Int = getColumnIndexOrThrow(_stmt, "favoriteType")
        val _columnIndexOfFavoriteId: Int = getColumnIndexOrThrow(_stmt, "favoriteId")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOf_data: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: MutableList<FavoriteSchedule> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteSchedule
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfFavoriteType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfFavoriteType)
          }
          val _tmpFavoriteType = FavoriteTypeConverter.fromDbValue(_tmp)
          _item = FavoriteSchedule()
          _item.setFavoriteType(_tmpFavoriteType)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfFavoriteId)
          _item.setFavoriteId(_tmpId)
          val _tmpLocalId: String
          _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          _item.setLocalId(_tmpLocalId)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          _item.setLabel(_tmpLabel)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item.setOrder(_tmpOrder)
          val _tmp_data: ScheduleData?
          val _tmp_data_1: String?
          if (_stmt.isNull(_columnIndexOf_data)) {
            _tmp_data_1 = null
          } else {
            _tmp_data_1 = _stmt.getText(_columnIndexOf_data)
          }
          _tmp_data = _tmp_data_1.`let` { __converters.parseRecord(it) }
          _item.setData(_tmp_data)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun observeAllLiveData(): LiveData<List<FavoriteSchedule>> {
    val _sql: String = "SELECT * FROM schedules ORDER BY `order`"
    // The invalidation tracker re-runs the query for active observers after each write to
    // schedules. The false argument means the query does not run in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("schedules"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfFavoriteType: Int = getColumnIndexOrThrow(_stmt, "favoriteType")
        val _columnIndexOfFavoriteId: Int = getColumnIndexOrThrow(_stmt, "favoriteId")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOf_data: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: MutableList<FavoriteSchedule> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteSchedule
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfFavoriteType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfFavoriteType)
          }
          val _tmpFavoriteType = FavoriteTypeConverter.fromDbValue(_tmp)
          _item = FavoriteSchedule()
          _item.setFavoriteType(_tmpFavoriteType)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfFavoriteId)
          _item.setFavoriteId(_tmpId)
          val _tmpLocalId: String
          _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          _item.setLocalId(_tmpLocalId)
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          _item.setLabel(_tmpLabel)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item.setOrder(_tmpOrder)
          val _tmp_data: ScheduleData?
          val _tmp_data_1: String?
          if (_stmt.isNull(_columnIndexOf_data)) {
            _tmp_data_1 = null
          } else {
            _tmp_data_1 = _stmt.getText(_columnIndexOf_data)
          }
          _tmp_data = _tmp_data_1.`let` { __converters.parseRecord(it) }
          _item.setData(_tmp_data)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns how many rows with this favoriteId were updated. The result is 0 when none match or
   * when id is null, since NULL never equals a value.
   */
  public override fun updateOrder(id: String?, position: Int): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE schedules SET `order` = ? WHERE favoriteId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, id)
      }
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * SQLite treats == as =, so this writes position into the order column exactly as updateOrder
   * does and returns the changed-row count the same way.
   */
  public override fun updateStatus(id: String?, position: Int): Int = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE schedules SET `order` = ? WHERE favoriteId == ? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, id)
      }
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  public companion object {
    /**
     * This DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
