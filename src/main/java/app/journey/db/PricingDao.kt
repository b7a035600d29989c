package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.PricingEntity
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PricingDao(
  __db: RoomDatabase,
) : PricingQueries {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertAdapter<PricingEntity>

  init {
    this.__db = __db
    this.insertionAdapter = object : EntityInsertAdapter<PricingEntity>() {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `pricing` (`uid`,`journeyUid`,`totalPrice_amount`,`totalPrice_currency`) VALUES (nullif(?, 0),?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: PricingEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.journeyUid)
        entity.totalPrice?.amount?.also { statement.bindLong(3, it.toLong()) } ?: statement.bindNull(3)
        entity.totalPrice?.currency?.also { statement.bindText(4, it) } ?: statement.bindNull(4)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
