package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.PriceStepEntity
import com.calberio.emy.core.database.iv.journey.model.PriceStepInfoEntity
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PriceStepDao(
  __db: RoomDatabase,
) : PriceStepQueries {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertAdapter<PriceStepEntity>

  init {
    this.__db = __db
    this.insertionAdapter = object : EntityInsertAdapter<PriceStepEntity>() {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `price_step` (`uid`,`ticketInformationUid`,`origin_uid`,`origin_name`,`origin_city`,`destination_uid`,`destination_name`,`destination_city`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: PriceStepEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.ticketInformationUid)
        val _tmpOrigin: PriceStepInfoEntity = entity.origin
        statement.bindLong(3, _tmpOrigin.uid)
        statement.bindText(4, _tmpOrigin.name)
        statement.bindText(5, _tmpOrigin.city)
        val _tmpDestination: PriceStepInfoEntity = entity.destination
        statement.bindLong(6, _tmpDestination.uid)
        statement.bindText(7, _tmpDestination.name)
        statement.bindText(8, _tmpDestination.city)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
