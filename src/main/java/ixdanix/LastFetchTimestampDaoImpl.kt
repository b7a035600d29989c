/*
 * Implements the timestamp DAO on a RoomDatabase. An insert adapter binds an entity's id, type and
 * timestamp into an INSERT OR REPLACE statement. Load and clear each prepare one fixed statement,
 * run it through performBlocking on a connection, and close it in a finally block.
 */
package ixdanix

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import com.calberio.repository.core.data.transport.ixdanix.LastFetchTimestampEntity
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow

public class LastFetchTimestampDaoImpl(
  __db: RoomDatabase,
) : LastFetchTimestampDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLastFetchTimestampEntity: EntityInsertAdapter<LastFetchTimestampEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfLastFetchTimestampEntity = object : EntityInsertAdapter<LastFetchTimestampEntity>() {
      protected override fun createQuery(): String {
        // nullif(?, 0) binds NULL instead of an id of 0, so an entity built with id 0, as create()
        // does, is not stored with 0 as its id.
        return "INSERT OR REPLACE INTO `last_fetch_timestamp` (`id`,`type`,`lastFetchTimestamp`) VALUES (nullif(?, 0),?,?)"
      }

      protected override fun bind(statement: SQLiteStatement, entity: LastFetchTimestampEntity) {
        var _argIndex: Int = 1
        statement.bindLong(_argIndex, entity.id.toLong())
        _argIndex = 2
        statement.bindText(_argIndex, entity.type)
        _argIndex = 3
        statement.bindLong(_argIndex, entity.lastFetchTimestamp)
      }
    }
  }

  /**
   * The flags mean not read-only and inside a transaction, so the insert runs as a writing
   * transaction.
   */
  public override fun `save`(entity: LastFetchTimestampEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfLastFetchTimestampEntity.insert(_connection, entity)
  }

  public override fun `load`(): LastFetchTimestampEntity? {
    val _sql: String = "SELECT * FROM last_fetch_timestamp WHERE type = 'PLAN'"
    // Runs read-only and outside a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name, so they do not depend on the column order of
        // SELECT *; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLastFetchTimestamp: Int = getColumnIndexOrThrow(_stmt, "lastFetchTimestamp")
        val _result: LastFetchTimestampEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // The stored id is read as a Long and narrowed to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpLastFetchTimestamp: Long
          _tmpLastFetchTimestamp = _stmt.getLong(_columnIndexOfLastFetchTimestamp)
          _result = LastFetchTimestampEntity(_tmpId, _tmpType, _tmpLastFetchTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closes the statement even when reading a column throws.
        _stmt.close()
      }
    }
  }

  public override fun `clear`(): Unit {
    val _sql: String = "DELETE FROM last_fetch_timestamp WHERE type = 'PLAN'"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the DELETE, which removes every PLAN row.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
