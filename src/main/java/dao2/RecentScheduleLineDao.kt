/*
 * Saves RecentScheduleLine rows to a Room database through prepared SQL. Three adapters each pair
 * a statement with a bind method that fills its 1-based placeholders from the entity. Nullable
 * text fields become SQL NULL, and StringListConverter joins each of the three list fields into
 * one string. write passes the entity to the insert adapter on a blocking writer connection inside
 * a transaction. Because the statement is INSERT OR REPLACE, a row that breaks a uniqueness
 * constraint is deleted and the new one is stored, so the insert does not fail.
 */
package dao2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.codec.StringListConverter
import com.`is`.android.data.local.db.entities.RecentScheduleLine
import kotlin.reflect.KClass

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "RedundantVisibilityModifier",
  "USELESS_CAST",
  "UNUSED_ANONYMOUS_PARAMETER",
)
public class RecentScheduleLineDao(
  __db: RoomDatabase,
) : RecentScheduleLineWriter() {
  private val __db: RoomDatabase

  /**
   * Built once in init; its SQL and bind are reused for every write call.
   */
  private val __recentScheduleLineAdapter: EntityInsertAdapter<RecentScheduleLine>

  /**
   * One converter serves both insert and update binds, so the three list columns share one text
   * format.
   */
  private val __stringListConverter: StringListConverter = StringListConverter()

  /**
   * Binds only the id, so it removes every row whose id equals the entity's, whatever its other
   * fields hold.
   */
  private val __deleteAdapterOfRecentScheduleLine: EntityDeleteOrUpdateAdapter<RecentScheduleLine>

  private val __updateAdapterOfRecentScheduleLine: EntityDeleteOrUpdateAdapter<RecentScheduleLine>

  /**
   * Each val above without an initializer gets its single assignment here.
   */
  init {
    this.__db = __db
    this.__recentScheduleLineAdapter = object : EntityInsertAdapter<RecentScheduleLine>() {
      // Column order here sets the placeholder indices in bind; adding or moving a column means
      // changing both, and the 15 columns must match the 15 question marks.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `RecentScheduleLine` (`id`,`addedAt`,`name`,`longName`,`colorUrl`,`textColorUrl`,`mode`,`subNetworkName`,`scheduleSearchModes`,`scheduleSearchMode`,`favoriteMode`,`disruptionCategory`,`disruptionCriticity`,`currentDisruption`,`futureDisruption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Index n binds the n-th listed column, e.g. 9 is scheduleSearchModes and 15 is
      // futureDisruption; bindText needs a non-null String, hence the null branches.
      override fun bind(statement: SQLiteStatement, entity: RecentScheduleLine) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.addedAt)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.longName)
        statement.bindText(5, entity.colorUrl)
        if (entity.textColorUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.textColorUrl)
        }
        if (entity.mode == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.mode)
        }
        statement.bindText(8, entity.subNetworkName)
        // The list is stored as the single string that joinStrings builds, not as separate rows.
        val tmp_scheduleSearchModes: String = __stringListConverter.joinStrings(entity.scheduleSearchModes)
        statement.bindText(9, tmp_scheduleSearchModes)
        if (entity.scheduleSearchMode == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.scheduleSearchMode)
        }
        if (entity.favoriteMode == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.favoriteMode)
        }
        if (entity.disruptionCategory == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.disruptionCategory)
        }
        if (entity.disruptionCriticity == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.disruptionCriticity)
        }
        // currentDisruption and futureDisruption go through joinStrings with no null branch,
        // unlike the nullable text fields.
        val tmp_currentDisruption: String = __stringListConverter.joinStrings(entity.currentDisruption)
        statement.bindText(14, tmp_currentDisruption)
        val tmp_futureDisruption: String = __stringListConverter.joinStrings(entity.futureDisruption)
        statement.bindText(15, tmp_futureDisruption)
      }
    }
    this.__deleteAdapterOfRecentScheduleLine = object : EntityDeleteOrUpdateAdapter<RecentScheduleLine>() {
      override fun createQuery(): String = "DELETE FROM `RecentScheduleLine` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RecentScheduleLine) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRecentScheduleLine = object : EntityDeleteOrUpdateAdapter<RecentScheduleLine>() {
      // 16 placeholders: 15 SET values, then the WHERE id; UPDATE OR REPLACE deletes any other row
      // that the new values would clash with on a unique key.
      override fun createQuery(): String =
          "UPDATE OR REPLACE `RecentScheduleLine` SET `id` = ?,`addedAt` = ?,`name` = ?,`longName` = ?,`colorUrl` = ?,`textColorUrl` = ?,`mode` = ?,`subNetworkName` = ?,`scheduleSearchModes` = ?,`scheduleSearchMode` = ?,`favoriteMode` = ?,`disruptionCategory` = ?,`disruptionCriticity` = ?,`currentDisruption` = ?,`futureDisruption` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RecentScheduleLine) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.addedAt)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.longName)
        statement.bindText(5, entity.colorUrl)
        if (entity.textColorUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.textColorUrl)
        }
        if (entity.mode == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.mode)
        }
        statement.bindText(8, entity.subNetworkName)
        val tmp_scheduleSearchModes: String = __stringListConverter.joinStrings(entity.scheduleSearchModes)
        statement.bindText(9, tmp_scheduleSearchModes)
        if (entity.scheduleSearchMode == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.scheduleSearchMode)
        }
        if (entity.favoriteMode == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.favoriteMode)
        }
        if (entity.disruptionCategory == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.disruptionCategory)
        }
        if (entity.disruptionCriticity == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.disruptionCriticity)
        }
        val tmp_currentDisruption: String = __stringListConverter.joinStrings(entity.currentDisruption)
        statement.bindText(14, tmp_currentDisruption)
        val tmp_futureDisruption: String = __stringListConverter.joinStrings(entity.futureDisruption)
        statement.bindText(15, tmp_futureDisruption)
        // Index 16 fills the WHERE clause with the same id set at index 1, so the update keeps the
        // row's id and rewrites only its other columns.
        statement.bindText(16, entity.id)
      }
    }
  }

  // Inserts (or replaces) the entity inside a blocking write transaction.
  public override fun write(entity: RecentScheduleLine): Unit = performBlocking(__db,
      false, true) { _connection ->
    __recentScheduleLineAdapter.insert(_connection, entity)
  }

  public companion object {
    /**
     * Always returns an empty list.
     */
    public fun getTypes(): List<KClass<*>> = emptyList()
  }
}
