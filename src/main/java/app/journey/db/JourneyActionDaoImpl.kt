/*
 * Holds a Room database handle and an insert adapter for `journey_action` rows. Here actionUid is
 * the first column and journeyUid is always bound alongside it.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.JourneyActionEntity
import kotlin.reflect.KClass

class JourneyActionDaoImpl(
  __db: RoomDatabase,
) : JourneyActionDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfJourneyActionEntity: EntityInsertAdapter<JourneyActionEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfJourneyActionEntity = object : EntityInsertAdapter<JourneyActionEntity>() {
      // nullif(?, 0) wraps actionUid, so an actionUid of 0 is inserted as NULL.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `journey_action` (`actionUid`,`journeyUid`,`type`,`bookingUrl`,`ticketingUrl`,`context`) VALUES (nullif(?, 0),?,?,?,?,?)"
      // type, bookingUrl and ticketingUrl become NULL when absent, while context is always bound
      // as text. An action with only a ticketing URL therefore stores NULL at slots 3 and 4.
      protected override fun bind(statement: SQLiteStatement, entity: JourneyActionEntity) {
        statement.bindLong(1, entity.actionUid)
        statement.bindLong(2, entity.journeyUid)
        if (entity.type == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.type)
        }
        if (entity.bookingUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.bookingUrl)
        }
        if (entity.ticketingUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.ticketingUrl)
        }
        statement.bindText(6, entity.context)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
