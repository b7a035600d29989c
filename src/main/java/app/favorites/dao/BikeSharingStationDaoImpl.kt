/*
 * Stores bike-sharing station entities in the bike_sharing_stations table through Room, turning
 * each LatLng2 position into text with LatLngConverter on write and back on read. Single writes go
 * through performSuspending on a writable connection inside a transaction, while addAndPush and
 * deleteAndReorder wrap their base-class logic in performInTransactionSuspending so every
 * statement they issue commits or rolls back together. Reads come back sorted by the order column,
 * either once as a blocking list or as a Flow that queries again whenever the table changes. Each
 * hand-written query prepares its own statement and closes it in a finally block.
 */
package app.favorites.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.BikeSharingStationEntity
import json.LatLngConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import maps.LatLng2

/**
 * Implements the abstract BikeSharingStationDao, and the RoomDatabase passed in is the only
 * connection source for every method.
 */
@Suppress("UNCHECKED_CAST")
public class BikeSharingStationDaoImpl(
  __db: RoomDatabase,
) : BikeSharingStationDao() {
  private val transactionRunner: RoomDatabase = __db
  private val insertAdapter: EntityInsertAdapter<BikeSharingStationEntity> = BikeSharingStationInsertAdapter()

  private class BikeSharingStationInsertAdapter : EntityInsertAdapter<BikeSharingStationEntity>() {
    // OR REPLACE: inserting an id that already exists replaces the stored station.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `bike_sharing_stations` (`id`,`latLng`,`name`,`brandId`,`description`,`order`) VALUES (?,?,?,?,?,?)"

    // Bind indices 1 to 6 follow the column list in createQuery, so adding a column means changing
    // both together; a null brandId or description is stored as SQL NULL rather than text.
    protected override fun bind(statement: SQLiteStatement, entity: BikeSharingStationEntity) {
      statement.bindText(1, entity.id)
      // The position is stored as the text LatLngConverter produces, and getStations and
      // observeStation parse it back with LatLngConverter.toLatLng.
      statement.bindText(2, LatLngConverter.fromLatLng(entity.latLng))
      statement.bindText(3, entity.name)
      val _tmpBrandId: String? = entity.brandId
      if (_tmpBrandId == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpBrandId)
      }
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpDescription)
      }
      statement.bindLong(6, entity.order.toLong())
    }
  }

  /**
   * Writes in its own transaction. A duplicate id replaces the stored row, per the OR REPLACE query.
   */
  public override suspend fun insertStation(bikeSharingStation: BikeSharingStationEntity): Unit =
      performSuspending(transactionRunner, false, true) { _connection ->
    insertAdapter.insert(_connection, bikeSharingStation)
  }

  // Runs the base implementation inside a single transaction.
  public override suspend fun addAndPush(station: BikeSharingStationEntity): Unit =
      performInTransactionSuspending(transactionRunner) {
    super@BikeSharingStationDaoImpl.addAndPush(station)
  }

  /**
   * Removes the row whose id matches; an unknown id deletes nothing and raises no error.
   */
  public override suspend fun deleteStation(id: String): Unit = performSuspending(transactionRunner, false, true) { _connection ->
    val _sql: String = "DELETE FROM bike_sharing_stations WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  // Runs the base implementation inside a single transaction.
  public override suspend fun deleteAndReorder(id: String): Unit = performInTransactionSuspending(transactionRunner) {
    super@BikeSharingStationDaoImpl.deleteAndReorder(id)
  }

  /**
   * Runs on the calling thread with a read-only connection and no transaction, returning all
   * stations in ascending order value, or an empty list when the table is empty; the backticks are
   * needed because ORDER is an SQL keyword.
   */
  public override fun getStations(): List<BikeSharingStationEntity> {
    val _sql: String = "SELECT * FROM bike_sharing_stations ORDER BY `order`"
    return performBlocking(transactionRunner, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once before the loop, so the column layout of SELECT *
        // does not matter, but a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatLng: Int = getColumnIndexOrThrow(_stmt, "latLng")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBrandId: Int = getColumnIndexOrThrow(_stmt, "brandId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: MutableList<BikeSharingStationEntity> =
            ArrayList<BikeSharingStationEntity>()
        while (_stmt.step()) {
          val _item: BikeSharingStationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLatLng: LatLng2
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLatLng)
          _tmpLatLng = LatLngConverter.toLatLng(_tmp)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBrandId: String?
          if (_stmt.isNull(_columnIndexOfBrandId)) {
            _tmpBrandId = null
          } else {
            _tmpBrandId = _stmt.getText(_columnIndexOfBrandId)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpOrder: Int
          // The value is read as a 64-bit integer, and toInt keeps only the low 32 bits.
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item =
              BikeSharingStationEntity(_tmpId,_tmpLatLng,_tmpName,_tmpBrandId,_tmpDescription,_tmpOrder)
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The Flow runs the query when collected and again each time bike_sharing_stations changes, so a
   * write to any station, not just this id, triggers a fresh lookup.
   */
  public override fun observeStation(id: String): Flow<BikeSharingStationEntity?> {
    val _sql: String = "SELECT * FROM bike_sharing_stations WHERE id = ?"
    return createFlow(transactionRunner, false, arrayOf("bike_sharing_stations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLatLng: Int = getColumnIndexOrThrow(_stmt, "latLng")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBrandId: Int = getColumnIndexOrThrow(_stmt, "brandId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: BikeSharingStationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLatLng: LatLng2
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfLatLng)
          _tmpLatLng = LatLngConverter.toLatLng(_tmp)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBrandId: String?
          if (_stmt.isNull(_columnIndexOfBrandId)) {
            _tmpBrandId = null
          } else {
            _tmpBrandId = _stmt.getText(_columnIndexOfBrandId)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _result =
              BikeSharingStationEntity(_tmpId,_tmpLatLng,_tmpName,_tmpBrandId,_tmpDescription,_tmpOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every station, leaving the table empty.
   */
  public override suspend fun clearStations(): Unit = performSuspending(transactionRunner, false, true) { _connection ->
    val _sql: String = "DELETE FROM bike_sharing_stations"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the row count the UPDATE changed, read from the same connection: updatePosition("a",
   * 3) gives 0 when no station has id a, so callers can tell a missing id from a success.
   */
  public override suspend fun updatePosition(id: String, position: Int): Int =
      performSuspending(transactionRunner, false, true) l@ { _connection ->
    val _sql: String = "UPDATE bike_sharing_stations SET `order` = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
      // Has to run right after step on this connection, because it reports the count for the most
      // recent write made there.
      return@l getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    // This DAO needs no type converters.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
