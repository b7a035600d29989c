/*
 * Saves RecentScheduleLocality rows to Room with the same three-adapter layout as the other
 * recent-schedule DAOs. All five columns are bound without NULL branches, with lat and lng bound
 * as doubles. write runs the INSERT OR REPLACE adapter on a blocking writer connection inside a
 * transaction, so a conflicting row is replaced rather than rejected.
 */
package dao2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.`is`.android.data.local.db.entities.RecentScheduleLocality
import kotlin.reflect.KClass

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "RedundantVisibilityModifier",
  "USELESS_CAST",
  "UNUSED_ANONYMOUS_PARAMETER",
)
public class RecentScheduleLocalityDao(
  __db: RoomDatabase,
) : RecentScheduleLocalityWriter() {
  private val __db: RoomDatabase

  /**
   * Used by write; created once in init and reused for every call.
   */
  private val __recentScheduleLocalityAdapter: EntityInsertAdapter<RecentScheduleLocality>

  private val __deleteAdapterOfRecentScheduleLocality: EntityDeleteOrUpdateAdapter<RecentScheduleLocality>

  private val __updateAdapterOfRecentScheduleLocality: EntityDeleteOrUpdateAdapter<RecentScheduleLocality>

  init {
    this.__db = __db
    this.__recentScheduleLocalityAdapter = object : EntityInsertAdapter<RecentScheduleLocality>() {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `RecentScheduleLocality` (`id`,`addedAt`,`name`,`lat`,`lng`) VALUES (?,?,?,?,?)"

      // Indices follow the column list in createQuery: 1 id, 2 addedAt, 3 name, 4 lat, 5 lng;
      // reordering one side alone would write values into the wrong columns.
      override fun bind(statement: SQLiteStatement, entity: RecentScheduleLocality) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.addedAt)
        statement.bindText(3, entity.name)
        statement.bindDouble(4, entity.lat)
        statement.bindDouble(5, entity.lng)
      }
    }
    this.__deleteAdapterOfRecentScheduleLocality = object :
        EntityDeleteOrUpdateAdapter<RecentScheduleLocality>() {
      // Matches on id alone, deleting every row with that id.
      override fun createQuery(): String = "DELETE FROM `RecentScheduleLocality` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RecentScheduleLocality) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfRecentScheduleLocality = object :
        EntityDeleteOrUpdateAdapter<RecentScheduleLocality>() {
      // Six placeholders: five SET values, then the id again at index 6 for the WHERE clause.
      override fun createQuery(): String =
          "UPDATE OR REPLACE `RecentScheduleLocality` SET `id` = ?,`addedAt` = ?,`name` = ?,`lat` = ?,`lng` = ? WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: RecentScheduleLocality) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.addedAt)
        statement.bindText(3, entity.name)
        statement.bindDouble(4, entity.lat)
        statement.bindDouble(5, entity.lng)
        statement.bindText(6, entity.id)
      }
    }
  }

  // Inserts (or replaces) the entity inside a blocking write transaction.
  public override fun write(entity: RecentScheduleLocality): Unit = performBlocking(__db,
      false, true) { _connection ->
    __recentScheduleLocalityAdapter.insert(_connection, entity)
  }

  public companion object {
    /**
     * Always returns an empty list.
     */
    public fun getTypes(): List<KClass<*>> = emptyList()
  }
}
