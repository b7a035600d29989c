/*
 * Holds a Room database handle and an insert adapter for `cyclability_section` rows, each pointing
 * at a parent cyclability record through cyclabilityUid. The enum level is written as text by
 * toLevelString, and shape is the only column that can be NULL.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.journey.cyclability.CyclabilityLevel
import com.calberio.emy.core.database.iv.journey.model.CyclabilitySectionEntity
import kotlin.reflect.KClass

class CyclabilitySectionDaoImpl(
  __db: RoomDatabase,
) : CyclabilitySectionDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfCyclabilitySectionEntity: EntityInsertAdapter<CyclabilitySectionEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfCyclabilitySectionEntity = object : EntityInsertAdapter<CyclabilitySectionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `cyclability_section` (`uid`,`cyclabilityUid`,`distance`,`percent`,`value`,`shape`) VALUES (nullif(?, 0),?,?,?,?,?)"
      protected override fun bind(statement: SQLiteStatement, entity: CyclabilitySectionEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.cyclabilityUid)
        statement.bindLong(3, entity.distance)
        statement.bindLong(4, entity.percent)
        // For example, CyclabilityLevel.MEDIUM is stored as the text MEDIUM in the value column.
        statement.bindText(5, toLevelString(entity.`value`))
        if (entity.shape == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.shape)
        }
      }
    }
  }

  /**
   * As an expression with no else branch, this when must cover every CyclabilityLevel constant.
   * Adding a constant therefore stops compilation until it has a text here.
   */
  private fun toLevelString(value: CyclabilityLevel): String = when (value) {
    CyclabilityLevel.GOOD -> "GOOD"
    CyclabilityLevel.MEDIUM -> "MEDIUM"
    CyclabilityLevel.BAD -> "BAD"
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
