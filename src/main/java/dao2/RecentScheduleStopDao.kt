/*
 * Saves RecentScheduleStop rows to Room through insert, delete and update adapters that fill
 * 1-based placeholders from the entity. Before binding, StringListSerializer turns the modes list
 * into one string. toDbString turns the nullable Toggle in wheelchairBoarding into a fixed text
 * name, or it is bound as NULL. write runs the INSERT OR REPLACE adapter on a blocking writer
 * connection inside a transaction.
 */
package dao2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.calberio.instantbase.model.Toggle
import com.`is`.android.data.local.db.entities.RecentScheduleStop
import json2.StringListSerializer
import kotlin.reflect.KClass

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "RedundantVisibilityModifier",
  "USELESS_CAST",
  "UNUSED_ANONYMOUS_PARAMETER",
)
public class RecentScheduleStopDao(
  __db: RoomDatabase,
) : RecentScheduleStopWriter() {
  private val __db: RoomDatabase

  private val __recentScheduleStopAdapter: EntityInsertAdapter<RecentScheduleStop>

  /**
   * Shared by insert and update binds, so the modes column holds this serializer's text.
   */
  private val __modesConverter: StringListSerializer = StringListSerializer()

  private val __deleteAdapterOfRecentScheduleStop: EntityDeleteOrUpdateAdapter<RecentScheduleStop>

  private val __updateAdapterOfRecentScheduleStop: EntityDeleteOrUpdateAdapter<RecentScheduleStop>

  init {
    this.__db = __db
    this.__recentScheduleStopAdapter = object : EntityInsertAdapter<RecentScheduleStop>() {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `RecentScheduleStop` (`id`,`addedAt`,`name`,`city`,`modes`,`wheelchairBoarding`) VALUES (?,?,?,?,?,?)"

      // Indices follow the column list in createQuery: 1 id, 2 addedAt, 3 name, 4 city, 5 modes, 6
      // wheelchairBoarding.
      override fun bind(statement: SQLiteStatement, entity: RecentScheduleStop) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.addedAt)
        statement.bindText(3, entity.name)
        // city is nullable; null is bound as SQL NULL since bindText takes only a String.
        if (entity.city == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.city)
        }
        val _tmp: String = __modesConverter.serialize(entity.modes)
        statement.bindText(5, _tmp)
        // Null skips toDbString and binds SQL NULL at index 6; Toggle.PARTIAL, for example, is
        // stored as the text PARTIAL.
        val _tmpWheelchairBoarding: String? = entity.wheelchairBoarding?.let { it.toDbString() }
        if (_tmpWheelchairBoarding == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpWheelchairBoarding)
        }
      }
    }
    this.__deleteAdapterOfRecentScheduleStop = object :
        EntityDeleteOrUpdateAdapter<RecentScheduleStop>() {
      override fun createQuery(): String = "DELETE FROM `RecentScheduleStop` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RecentScheduleStop) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRecentScheduleStop = object :
        EntityDeleteOrUpdateAdapter<RecentScheduleStop>() {
      override fun createQuery(): String =
          "UPDATE OR REPLACE `RecentScheduleStop` SET `id` = ?,`addedAt` = ?,`name` = ?,`city` = ?,`modes` = ?,`wheelchairBoarding` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RecentScheduleStop) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.addedAt)
        statement.bindText(3, entity.name)
        if (entity.city == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.city)
        }
        val _tmp: String = __modesConverter.serialize(entity.modes)
        statement.bindText(5, _tmp)
        val _tmpWheelchairBoarding: String? = entity.wheelchairBoarding?.let { it.toDbString() }
        if (_tmpWheelchairBoarding == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpWheelchairBoarding)
        }
        // Index 7 repeats the id for the WHERE clause after the six SET values.
        statement.bindText(7, entity.id)
      }
    }
  }

  // Inserts (or replaces) the entity inside a blocking write transaction.
  public override fun write(entity: RecentScheduleStop): Unit = performBlocking(__db,
      false, true) { _connection ->
    __recentScheduleStopAdapter.insert(_connection, entity)
  }

  /**
   * The when has no else, so a new Toggle constant fails compilation until it gets a string here.
   * The strings are written out rather than taken from the constant's name, so renaming a constant
   * leaves the stored text unchanged.
   */
  private fun Toggle.toDbString(): String = when (this) {
    Toggle.WITH_ASSISTANCE -> "WITH_ASSISTANCE"
    Toggle.NO -> "NO"
    Toggle.PARTIAL -> "PARTIAL"
    Toggle.WITH_RESERVATION -> "WITH_RESERVATION"
    Toggle.YES -> "YES"
  }

  public companion object {
    /**
     * Always returns an empty list.
     */
    public fun getTypes(): List<KClass<*>> = emptyList()
  }
}
