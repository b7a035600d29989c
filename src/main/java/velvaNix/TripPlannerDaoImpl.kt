package velvaNix

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.codec.StringListConverter
import com.calberio.repository.core.data.transport.velvanix.model.TripPlannerEntity
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class TripPlannerDaoImpl(
  __db: RoomDatabase,
) : TripPlannerDao {
  private val __db: RoomDatabase

  private val __converters: StringListConverter = StringListConverter()

  private val __insertAdapterOfTripPlannerEntity: androidx.room.EntityInsertAdapter<TripPlannerEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTripPlannerEntity = object : androidx.room.EntityInsertAdapter<TripPlannerEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `trip_planner` (`database_id`,`bike_profile`,`walk_profile`,`walk_more`,`excluded_modes`,`show_accessibility`,`wheelchair_accessible`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TripPlannerEntity) {
        statement.bindLong(1, entity.databaseId)
        statement.bindText(2, entity.bikeProfile)
        statement.bindText(3, entity.walkProfile)
        val _tmp: Int = if (entity.walkMore) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: String = __converters.joinStrings(entity.excludedModes)
        statement.bindText(5, _tmp_1)
        val _tmp_2: Int = if (entity.showAccessibility) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.wheelchairAccessible) 1 else 0
        statement.bindLong(7, _tmp_3.toLong())
      }
    }
  }

  public override suspend fun insert(user: TripPlannerEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTripPlannerEntity.insert(_connection, user)
  }

  public override fun read(): Flow<TripPlannerEntity?> {
    val _sql: String = "SELECT * FROM trip_planner"
    return createFlow(__db, false, arrayOf("trip_planner")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDatabaseId: Int = getColumnIndexOrThrow(_stmt, "database_id")
        val _columnIndexOfBikeProfile: Int = getColumnIndexOrThrow(_stmt, "bike_profile")
        val _columnIndexOfWalkProfile: Int = getColumnIndexOrThrow(_stmt, "walk_profile")
        val _columnIndexOfWalkMore: Int = getColumnIndexOrThrow(_stmt, "walk_more")
        val _columnIndexOfExcludedModes: Int = getColumnIndexOrThrow(_stmt, "excluded_modes")
        val _columnIndexOfShowAccessibility: Int = getColumnIndexOrThrow(_stmt, "show_accessibility")
        val _columnIndexOfWheelchairAccessible: Int = getColumnIndexOrThrow(_stmt, "wheelchair_accessible")
        val _result: TripPlannerEntity?
        if (_stmt.step()) {
          val _tmpDatabaseId: Long
          _tmpDatabaseId = _stmt.getLong(_columnIndexOfDatabaseId)
          val _tmpBikeProfile: String
          _tmpBikeProfile = _stmt.getText(_columnIndexOfBikeProfile)
          val _tmpWalkProfile: String
          _tmpWalkProfile = _stmt.getText(_columnIndexOfWalkProfile)
          val _tmpWalkMore: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfWalkMore).toInt()
          _tmpWalkMore = _tmp != 0
          val _tmpExcludedModes: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfExcludedModes)
          _tmpExcludedModes = __converters.splitStrings(_tmp_1)
          val _tmpShowAccessibility: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowAccessibility).toInt()
          _tmpShowAccessibility = _tmp_2 != 0
          val _tmpWheelchairAccessible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfWheelchairAccessible).toInt()
          _tmpWheelchairAccessible = _tmp_3 != 0
          _result = TripPlannerEntity(_tmpDatabaseId,_tmpBikeProfile,_tmpWalkProfile,_tmpWalkMore,_tmpExcludedModes,_tmpShowAccessibility,_tmpWheelchairAccessible)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE from trip_planner"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
