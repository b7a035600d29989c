/*
 * Implements HomeDao on a RoomDatabase. The insert goes through one EntityInsertAdapter built at
 * construction, and the read prepares the query, turns each row into a HomeCard and closes the
 * statement. Both run through performSuspending, the insert as a writing call inside a transaction
 * and the read as a read-only call without one.
 */
package transport.home

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.core.data.transport.home.HomeCard
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class HomeDaoImpl(
  __db: RoomDatabase,
) : HomeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHomeCard: EntityInsertAdapter<HomeCard>

  init {
    this.__db = __db
    // The adapter is built once and reused for every insert, and its INSERT OR REPLACE matches the
    // REPLACE strategy.
    this.__insertAdapterOfHomeCard = object : EntityInsertAdapter<HomeCard>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `home_cards` (`id`,`enabled`,`order`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HomeCard) {
        statement.bindText(1, entity.id)
        // SQLite has no boolean type, so enabled is stored as 1 or 0.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.order.toLong())
      }
    }
  }

  public override suspend fun insertHomeCard(card: HomeCard): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfHomeCard.insert(_connection, card)
  }

  public override suspend fun getHomeCards(): List<HomeCard> {
    val _sql: String = "SELECT * FROM home_cards ORDER BY `order`"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name because SELECT * fixes no position, and a missing column
        // throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: MutableList<HomeCard> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeCard
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          // Any nonzero value reads as true, so a stored 2 still means enabled.
          _tmpEnabled = _tmp != 0
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item = HomeCard(_tmpId,_tmpEnabled,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally also runs when a column lookup or step throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field is bound and read directly.
     */
    public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
  }
}
