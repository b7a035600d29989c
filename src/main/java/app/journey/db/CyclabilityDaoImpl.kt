/*
 * Holds a Room database handle and an insert adapter that stores each CyclabilityEntity as one
 * `cyclability` row, keyed to its path by pathId.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.CyclabilityEntity
import kotlin.reflect.KClass

class CyclabilityDaoImpl(
  __db: RoomDatabase,
) : CyclabilityDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfCyclabilityEntity: EntityInsertAdapter<CyclabilityEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfCyclabilityEntity = object : EntityInsertAdapter<CyclabilityEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `cyclability` (`uid`,`pathId`,`recommendedPercent`,`normalPercent`,`discouragedPercent`) VALUES (nullif(?, 0),?,?,?,?)"
      // The five binds follow the five placeholders in order, and all three percentages are
      // required and widened to Long. A uid of 0 is inserted as NULL through nullif(?, 0).
      protected override fun bind(statement: SQLiteStatement, entity: CyclabilityEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.pathId)
        statement.bindLong(3, entity.recommendedPercent.toLong())
        statement.bindLong(4, entity.normalPercent.toLong())
        statement.bindLong(5, entity.discouragedPercent.toLong())
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
