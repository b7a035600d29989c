/*
 * Holds a Room database handle and an insert adapter that writes each GuidanceIndicationEntity as
 * one `guidance_indication` row. The start coordinates are stored as doubles and the duration and
 * distance as integers.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.GuidanceIndicationEntity
import kotlin.reflect.KClass

class GuidanceIndicationDaoImpl(
  __db: RoomDatabase,
) : GuidanceIndicationDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfGuidanceIndicationEntity: EntityInsertAdapter<GuidanceIndicationEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfGuidanceIndicationEntity = object : EntityInsertAdapter<GuidanceIndicationEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `guidance_indication` (`uid`,`pathId`,`instruction`,`startLatitude`,`startLongitude`,`durationMilliseconds`,`distanceMeters`,`iconType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
      // The eight binds fill the eight placeholders in order, and iconType is the only one bound
      // as NULL. distanceMeters goes through toLong(), so a distance of 250 is stored as 250. A
      // uid of 0 becomes NULL through nullif(?, 0).
      protected override fun bind(statement: SQLiteStatement, entity: GuidanceIndicationEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.pathId)
        statement.bindText(3, entity.instruction)
        statement.bindDouble(4, entity.startLatitude)
        statement.bindDouble(5, entity.startLongitude)
        statement.bindLong(6, entity.durationMilliseconds)
        statement.bindLong(7, entity.distanceMeters.toLong())
        if (entity.iconType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.iconType)
        }
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
