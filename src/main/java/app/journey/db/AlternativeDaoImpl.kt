/*
 * Holds a Room database handle and an insert adapter that writes each AlternativeEntity as one
 * `alternative` row, with its embedded BrandEntity flattened into the brand_-prefixed columns. The
 * SQL and the bind step must agree: placeholder n is filled by the bind call with index n, so
 * eleven columns need eleven binds in the same order.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.AlternativeEntity
import com.calberio.emy.core.database.iv.journey.model.BrandEntity
import kotlin.reflect.KClass

class AlternativeDaoImpl(
  __db: RoomDatabase,
) : AlternativeDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfAlternativeEntity: EntityInsertAdapter<AlternativeEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfAlternativeEntity = object : EntityInsertAdapter<AlternativeEntity>() {
      // INSERT OR ABORT makes a constraint violation fail this statement, and nullif(?, 0) sends a
      // uid of 0 as NULL rather than 0.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `alternative` (`uid`,`pathId`,`id`,`type`,`batteryLevel`,`autonomy`,`brand_uid`,`brand_name`,`brand_logoUrl`,`brand_color`,`brand_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
      protected override fun bind(statement: SQLiteStatement, entity: AlternativeEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindLong(2, entity.pathId)
        statement.bindText(3, entity.id)
        statement.bindText(4, entity.type)
        // Nullable numbers go in as NULL when absent, so a batteryLevel of 80 binds 80 at slot 5
        // and a null one binds NULL.
        if (entity.batteryLevel == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, entity.batteryLevel.toLong())
        }
        if (entity.autonomy == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.autonomy.toLong())
        }
        // brand is never null here, so its uid, name and logoUrl are always bound; only color and
        // url can be NULL.
        val _tmpBrand: BrandEntity = entity.brand
        statement.bindLong(7, _tmpBrand.uid)
        statement.bindText(8, _tmpBrand.name)
        statement.bindText(9, _tmpBrand.logoUrl)
        if (_tmpBrand.color == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpBrand.color.toLong())
        }
        if (_tmpBrand.url == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpBrand.url)
        }
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
