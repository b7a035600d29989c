/*
 * Keeps the display order of favourite stop areas in stop_area_order as stopAreaId and position
 * pairs. insertAll adds a batch with INSERT OR ABORT inside one transaction, so a constraint clash
 * throws and none of the batch is kept. replace runs the base-class logic in its own transaction
 * so that its steps commit together, and getFavoriteIds reads the ids back sorted by position.
 */
package app.favorites.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoriteStopAreaOrder
import kotlin.reflect.KClass

public class StopAreaOrderDaoImpl(
  __db: RoomDatabase,
) : FavoriteStopAreaOrderDao() {
  private val transactionRunner: RoomDatabase = __db
  private val insertAdapter: EntityInsertAdapter<FavoriteStopAreaOrder> = StopAreaOrderInsertAdapter()

  private class StopAreaOrderInsertAdapter : EntityInsertAdapter<FavoriteStopAreaOrder>() {
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `stop_area_order` (`stopAreaId`,`position`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteStopAreaOrder) {
      statement.bindText(1, entity.stopAreaId)
      statement.bindLong(2, entity.position.toLong())
    }
  }

  public override suspend fun insertAll(items: List<FavoriteStopAreaOrder>): Unit = performSuspending(transactionRunner, false, true) { _connection ->
    insertAdapter.insert(_connection, items)
  }

  // Runs the base implementation inside a single transaction.
  public override suspend fun replace(items: List<FavoriteStopAreaOrder>): Unit = performInTransactionSuspending(transactionRunner) {
    super@StopAreaOrderDaoImpl.replace(items)
  }

  /**
   * Removes every row, after which getFavoriteIds returns an empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(transactionRunner, false, true) { _connection ->
    val _sql: String = "DELETE FROM stop_area_order"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getFavoriteIds(): List<String> = performSuspending(transactionRunner, true, false) l@ { _connection ->
    val _sql: String = "SELECT stopAreaId FROM stop_area_order ORDER BY position ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<String> = ArrayList<String>()
      while (_stmt.step()) {
        val _item: String
        // The query selects only stopAreaId, so it sits at column 0: rows (b,2) and (a,1) come
        // back as [a, b], and an empty table gives an empty list.
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      return@l _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    // This DAO needs no type converters.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
