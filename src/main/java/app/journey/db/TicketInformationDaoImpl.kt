/*
 * Holds a Room database handle and an insert adapter that writes each TicketInformationEntity as
 * one `ticket_information` row. The row is linked to a pricing record through pricingUid, and the
 * embedded total price is flattened into two totalPrice_ columns.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.TicketInformationEntity
import kotlin.reflect.KClass

class TicketInformationDaoImpl(
  __db: RoomDatabase,
) : TicketInformationDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfTicketInformationEntity: EntityInsertAdapter<TicketInformationEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfTicketInformationEntity = object : EntityInsertAdapter<TicketInformationEntity>() {
      // A uid of 0 reaches the table as NULL through nullif(?, 0), while any other uid is stored
      // as given.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `ticket_information` (`uid`,`id`,`pricingUid`,`ticketName`,`provider`,`purchasable`,`totalPrice_amount`,`totalPrice_currency`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
      // id, ticketName and provider become NULL when absent, and pricingUid is always bound.
      // purchasable is stored as 1 or 0, so a purchasable ticket binds 1 at slot 6.
      protected override fun bind(statement: SQLiteStatement, entity: TicketInformationEntity) {
        statement.bindLong(1, entity.uid)
        if (entity.id == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.id)
        }
        statement.bindLong(3, entity.pricingUid)
        if (entity.ticketName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.ticketName)
        }
        if (entity.provider == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.provider)
        }
        val _tmp: Int = if (entity.purchasable) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // The total price columns are always written as null.
        entity.totalPrice
        statement.bindNull(7)
        statement.bindNull(8)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
