/*
 * Holds a Room database handle and two adapters for the `trip` table. One inserts a TripEntity row
 * that ties a queryUid to optional journeyFromUid and journeyToUid references, and the other
 * deletes a row by its uid.
 */
package app.journey.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.TripEntity
import kotlin.reflect.KClass

class TripDaoImpl(
  __db: RoomDatabase,
) : TripDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfTripEntity: EntityInsertAdapter<TripEntity>

  private val __deletionAdapterOfTripEntity: EntityDeleteOrUpdateAdapter<TripEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfTripEntity = object : EntityInsertAdapter<TripEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `trip` (`uid`,`queryUid`,`journeyFromUid`,`journeyToUid`,`journeyType`) VALUES (nullif(?, 0),?,?,?,?)"
      protected override fun bind(statement: SQLiteStatement, entity: TripEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.queryUid)
        // The nullable uids are read into locals so that the null check and the bind use one
        // value. A missing journeyFromUid or journeyToUid is stored as NULL.
        val journeyFromUid = entity.journeyFromUid
        if (journeyFromUid == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, journeyFromUid)
        }
        val journeyToUid = entity.journeyToUid
        if (journeyToUid == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, journeyToUid)
        }
        statement.bindLong(5, entity.journeyType.toLong())
      }
    }
    this.__deletionAdapterOfTripEntity = object : EntityDeleteOrUpdateAdapter<TripEntity>() {
      // Only uid is matched, so deleting an entity with uid 7 removes the row whose uid is 7,
      // whatever its other fields hold. There is no nullif here, so a uid of 0 matches only a row
      // whose uid is 0.
      protected override fun createQuery(): String = "DELETE FROM `trip` WHERE `uid` = ?"
      protected override fun bind(statement: SQLiteStatement, entity: TripEntity) {
        statement.bindLong(1, entity.uid)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
