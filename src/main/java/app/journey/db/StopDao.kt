package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.StopEntity
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StopDao(
  __db: RoomDatabase,
) : StopQueries {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertAdapter<StopEntity>

  init {
    this.__db = __db
    this.insertionAdapter = object : EntityInsertAdapter<StopEntity>() {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `stop` (`uid`,`pathUid`,`id`,`lat`,`lon`,`name`,`realtime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: StopEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.pathUid)
        statement.bindText(3, entity.id)
        statement.bindDouble(4, entity.lat)
        statement.bindDouble(5, entity.lon)
        statement.bindText(6, entity.name)
        statement.bindLong(7, entity.realtime.toLong())
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
