package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.ShapeEntity
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ShapeDao(
  __db: RoomDatabase,
) : ShapeQueries {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertAdapter<ShapeEntity>

  init {
    this.__db = __db
    this.insertionAdapter = object : EntityInsertAdapter<ShapeEntity>() {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `shape` (`uid`,`pathUid`,`shape`) VALUES (nullif(?, 0),?,?)"

      override fun bind(statement: SQLiteStatement, entity: ShapeEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.pathUid)
        statement.bindText(3, entity.shape)
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
