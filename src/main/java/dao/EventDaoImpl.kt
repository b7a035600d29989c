/*
 * Room implementation of EventDao: an insert adapter writes each event's fields as a row, getAll
 * reads every row back into new ISLoggerEvent objects, and markAsSent deletes rows by timestamp.
 * The data map is stored as Gson JSON text, so whatever bind writes must parse back as a map of
 * strings in getAll. Writes run in a transaction; the read runs without one.
 */
package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.reflect.KClass

/**
 * Room DAO of ISLoggerDB's "event" table. The event's data map is stored as one JSON text
 * column.
 */
public class EventDaoImpl(
    __db: RoomDatabase,
) : EventDao {
  private val __db: RoomDatabase = __db

  private val __gson: Gson = Gson()

  private val __insertAdapterOfISLoggerEvent: EntityInsertAdapter<ISLoggerEvent> =
      object : EntityInsertAdapter<ISLoggerEvent>() {
    // INSERT OR REPLACE means a new row that clashes with a stored row's key or unique column
    // replaces that row instead of failing.
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `event` (`id`,`timestamp`,`message`,`logger`,`loggerName`,`level`,`duration`,`serviceName`,`errorCode`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: ISLoggerEvent) {
      bindTextOrNull(statement, 1, entity.id)
      statement.bindLong(2, entity.timestamp)
      bindTextOrNull(statement, 3, entity.message)
      bindTextOrNull(statement, 4, entity.logger)
      bindTextOrNull(statement, 5, entity.loggerName)
      // level and data are NOT NULL columns.
      statement.bindText(6, entity.level ?: "")
      val _tmpDuration: Long? = entity.duration
      if (_tmpDuration == null) statement.bindNull(7) else statement.bindLong(7, _tmpDuration)
      bindTextOrNull(statement, 8, entity.serviceName)
      bindTextOrNull(statement, 9, entity.errorCode)
      // A null data map is written as "{}", so it reads back as an empty map, not as null.
      statement.bindText(10, __gson.toJson(entity.data ?: emptyMap<String, String>()))
    }
  }

  public override fun addEvent(event: ISLoggerEvent) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfISLoggerEvent.insert(_connection, event)
    }
  }

  /**
   * Rows come oldest first by timestamp; rows with equal timestamps have no set order among
   * themselves.
   */
  public override fun getAll(): List<ISLoggerEvent> = performBlocking(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM event ORDER BY timestamp").use { _stmt ->
      val _id: Int = getColumnIndexOrThrow(_stmt, "id")
      val _timestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _message: Int = getColumnIndexOrThrow(_stmt, "message")
      val _logger: Int = getColumnIndexOrThrow(_stmt, "logger")
      val _loggerName: Int = getColumnIndexOrThrow(_stmt, "loggerName")
      val _level: Int = getColumnIndexOrThrow(_stmt, "level")
      val _duration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _serviceName: Int = getColumnIndexOrThrow(_stmt, "serviceName")
      val _errorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
      val _data: Int = getColumnIndexOrThrow(_stmt, "data")
      val _mapType = object : TypeToken<LinkedHashMap<String, String>>() {}.type
      val _result: MutableList<ISLoggerEvent> = mutableListOf()
      while (_stmt.step()) {
        val _item = ISLoggerEvent()
        _item.id = if (_stmt.isNull(_id)) null else _stmt.getText(_id)
        _item.timestamp = _stmt.getLong(_timestamp)
        _item.message = if (_stmt.isNull(_message)) null else _stmt.getText(_message)
        _item.logger = if (_stmt.isNull(_logger)) null else _stmt.getText(_logger)
        _item.loggerName = if (_stmt.isNull(_loggerName)) null else _stmt.getText(_loggerName)
        // level is read without a null check, relying on its NOT NULL column.
        _item.level = _stmt.getText(_level)
        _item.duration = if (_stmt.isNull(_duration)) null else _stmt.getLong(_duration)
        _item.serviceName = if (_stmt.isNull(_serviceName)) null else _stmt.getText(_serviceName)
        _item.errorCode = if (_stmt.isNull(_errorCode)) null else _stmt.getText(_errorCode)
        // data is also NOT NULL, so each row's text is parsed straight into a LinkedHashMap of
        // strings.
        _item.data = __gson.fromJson<LinkedHashMap<String, String>>(_stmt.getText(_data), _mapType)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Deletes by timestamp alone, so each event removes every row that shares its timestamp: passing
   * one event stamped 1000 removes both of two rows stamped 1000.
   */
  public override fun markAsSent(events: List<ISLoggerEvent>) {
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM event WHERE timestamp = ?").use { _stmt ->
        for (event in events) {
          _stmt.bindLong(1, event.timestamp)
          _stmt.step()
          // reset lets the same prepared statement be bound and stepped again for the next event;
          // an empty list runs no delete.
          _stmt.reset()
        }
      }
    }
  }

  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
