/*
 * Stores photo rows keyed by a user string in a Room table, using an insert adapter for inserts
 * and hand-written statements for deletion, the nb update and lookup. Dates are kept as
 * millisecond columns through one shared DateMillisConverter, and on read every date column must
 * decode to a non-null Date or the lookup throws. Each operation runs through performBlocking:
 * writes inside a transaction, the lookup read-only.
 */
package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserPhotoEntity
import converters.DateMillisConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "RemoveRedundantQualifierName",
    "LocalVariableName", "REDUNDANT_NULLABLE", "REDUNDANT_ELSE_IN_WHEN",
)
public class IdfmUserPhotoDaoImpl(
    __db: RoomDatabase,
) : IdfmUserPhotoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfIdfmUserPhotoEntity:
      EntityInsertAdapter<IdfmUserPhotoEntity>

  private val __dateMillisConverter: DateMillisConverter = DateMillisConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfIdfmUserPhotoEntity = object :
        EntityInsertAdapter<IdfmUserPhotoEntity>() {
      public override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is not stored as 0 but
        // left for the database to fill, while an id of 5 is stored as 5. OR IGNORE silently drops
        // an insert that breaks a key or unique constraint, so the existing row stays as it was.
        return "INSERT OR IGNORE INTO `stif_photo` (`id`,`user`,`start`,`end`,`nb`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?)"
      }

      public override fun bind(statement: SQLiteStatement, entity: IdfmUserPhotoEntity) {
        // Position 1 feeds the nullif in the query; the other positions follow the column list.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.user)
        val _tmpStart: Long? = __dateMillisConverter.dateToMillis(entity.start)
        if (_tmpStart == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpStart)
        }
        val _tmpEnd: Long? = __dateMillisConverter.dateToMillis(entity.end)
        if (_tmpEnd == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpEnd)
        }
        statement.bindLong(5, entity.nb.toLong())
        val _tmpLastUpdated: Long? = __dateMillisConverter.dateToMillis(entity.lastUpdated)
        if (_tmpLastUpdated == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLastUpdated)
        }
      }
    }
  }

  /**
   * Removes every row for that user; a user with no rows matches nothing and raises no error.
   */
  public override fun deleteByUser(user: String) {
    performBlocking(__db, false, true, { _connection ->
      val _stmtKey: String = "DELETE FROM stif_photo WHERE user = ?"
      _connection.prepare(_stmtKey).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, user)
        _stmt.step()
      }
    })
  }

  /**
   * Sets nb on every row of that user; with no matching row nothing changes, no row is created and
   * no error is raised.
   */
  public override fun updateNb(nb: Int, user: String) {
    performBlocking(__db, false, true, { _connection ->
      val _stmtKey: String = "UPDATE stif_photo SET nb = ? WHERE user = ?"
      _connection.prepare(_stmtKey).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, nb.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, user)
        _stmt.step()
      }
    })
  }

  /**
   * Because of OR IGNORE, inserting a row that conflicts leaves the stored row unchanged, so
   * changing one needs updateNb or a deleteByUser before the insert.
   */
  public override fun insertPhoto(entity: IdfmUserPhotoEntity) {
    performBlocking(__db, false, true, { _connection ->
      this.__insertAdapterOfIdfmUserPhotoEntity.insert(_connection, entity)
    })
  }

  /**
   * Reads only the first row step returns; further rows for the same user are ignored, and which
   * comes first is not fixed since there is no ORDER BY. With no row the result is null.
   */
  public override fun findByUser(userId: String): IdfmUserPhotoEntity? = performBlocking(__db,
      true, false, { _connection ->
    val _stmtKey: String = "SELECT * FROM stif_photo WHERE user = ?"
    _connection.prepare(_stmtKey).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUser: Int = getColumnIndexOrThrow(_stmt, "user")
      val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
      val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
      val _columnIndexOfNb: Int = getColumnIndexOrThrow(_stmt, "nb")
      val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
      val _result: IdfmUserPhotoEntity?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpUser: String
        _tmpUser = _stmt.getText(_columnIndexOfUser)
        // start, end and lastUpdated are non-null in the entity, so a NULL column, or a value the
        // converter maps to null, throws IllegalStateException instead of giving a partial entity.
        val _tmpStart: Date
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfStart)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfStart)
        }
        val _tmpStartDate: Date? = __dateMillisConverter.millisToDate(_tmp_1)
        if (_tmpStartDate == null) {
          throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpStart = _tmpStartDate
        }
        val _tmpEnd: Date
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfEnd)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfEnd)
        }
        val _tmpEndDate: Date? = __dateMillisConverter.millisToDate(_tmp_2)
        if (_tmpEndDate == null) {
          throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpEnd = _tmpEndDate
        }
        val _tmpNb: Int
        _tmpNb = _stmt.getLong(_columnIndexOfNb).toInt()
        val _tmpLastUpdated: Date
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdated)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfLastUpdated)
        }
        val _tmpLastUpdatedDate: Date? = __dateMillisConverter.millisToDate(_tmp_3)
        if (_tmpLastUpdatedDate == null) {
          throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpLastUpdated = _tmpLastUpdatedDate
        }
        _result = IdfmUserPhotoEntity(_tmpId, _tmpUser, _tmpStart, _tmpEnd, _tmpNb, _tmpLastUpdated)
      } else {
        _result = null
      }
      _result
    }
  })

  public companion object {
    public fun getTypeSerializers(): List<KClass<*>> = listOf()
  }
}
