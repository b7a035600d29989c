/*
 * Serves favourite places from the SQLite table places through Room, as blocking calls, a LiveData
 * and Flows. Blocking reads run on a read-only connection outside a transaction, and each write
 * runs on a writable connection inside its own transaction. The LiveData and Flows re-run their
 * query whenever Room reports a change to places. Each SQL statement written here goes through the
 * companion helpers, which bind arguments by type and map every row to a FavoritePlace.
 */
package app.favorites.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import json.ConfigJson
import json.FavoriteTypeConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO implementation for [FavoritePlace] rows of the `places` table, keyed by favoriteId.
 * Writes go through [PlaceInsertAdapter], [PlaceUpdateAdapter] and [PlaceDeleteAdapter].
 */
public class FavoritePlaceDaoImpl(
  private val __db: RoomDatabase,
) : FavoritePlaceDao() {
  /**
   * One adapter per kind of write, created once with the DAO and reused by every call.
   */
  private val insertAdapter: EntityInsertAdapter<FavoritePlace> = PlaceInsertAdapter()
  private val updateAdapter: EntityDeleteOrUpdateAdapter<FavoritePlace> = PlaceUpdateAdapter()
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<FavoritePlace> = PlaceDeleteAdapter()

  public override fun insert(favorite: FavoritePlace?): Long = performBlocking(__db, false, true) { _connection ->
    insertAdapter.insertAndReturnId(_connection, favorite)
  }

  /**
   * The whole list is written in one transaction, so a failure part way through leaves none of it
   * inserted.
   */
  public override fun insertAll(list: List<FavoritePlace>?): Unit = performBlocking(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, list)
  }

  public override fun update(place: FavoritePlace): Unit = performBlocking(__db, false, true) { _connection ->
    updateAdapter.handle(_connection, place)
  }

  public override fun delete(favorite: FavoritePlace?): Unit = performBlocking(__db, false, true) { _connection ->
    deleteAdapter.handle(_connection, favorite)
  }

  /**
   * Ascending order gives the list in the user's own arrangement, for example orders 0, 1, 2 top
   * to bottom.
   */
  public override fun getAll(): List<FavoritePlace> = performBlocking(__db, true, false) { _connection ->
    queryPlaces(_connection, "SELECT * FROM places ORDER BY `order` ASC", null)
  }

  /**
   * The false flag runs the query outside a transaction; the query re-runs each time the
   * invalidation tracker sees places change.
   */
  public override fun observeAllLiveData(): LiveData<List<FavoritePlace>> =
      __db.invalidationTracker.createLiveData(arrayOf("places"), false) { _connection ->
    queryPlaces(_connection, "SELECT * FROM places ORDER BY `order` ASC", null)
  }

  public override fun observeAll(): Flow<List<FavoritePlace>> = createFlow(__db, false, arrayOf("places")) { _connection ->
    queryPlaces(_connection, "SELECT * FROM places ORDER BY `order` ASC", null)
  }

  /**
   * firstOrNull turns an empty result into null instead of throwing.
   */
  public override fun getById(id: String): FavoritePlace? = performBlocking(__db, true, false) { _connection ->
    queryPlaces(_connection, "SELECT * FROM places WHERE favoriteId = ?", id).firstOrNull()
  }

  /**
   * order is widened to Long because bindAll binds only Long values as integers; an Int would be
   * bound as text.
   */
  public override fun getByOrder(order: Int): FavoritePlace? = performBlocking(__db, true, false) { _connection ->
    queryPlaces(_connection, "SELECT * FROM places WHERE `order` = ?", order.toLong()).firstOrNull()
  }

  public override fun getByPoiId(poiId: String): FavoritePlace? = performBlocking(__db, true, false) { _connection ->
    queryPlaces(_connection, "SELECT * FROM places WHERE linkedPoiId = ?", poiId).firstOrNull()
  }

  public override fun observeByPoiId(poiId: String): Flow<FavoritePlace?> =
      createFlow(__db, false, arrayOf("places")) { _connection ->
    queryPlaces(_connection, "SELECT * FROM places WHERE linkedPoiId = ?", poiId).firstOrNull()
  }

  public override fun countByPoiId(poiId: String): Int = performBlocking(__db, true, false) { _connection ->
    queryCount(_connection, "SELECT count(*) FROM places WHERE linkedPoiId = ?", poiId)
  }

  public override fun countById(id: String): Int = performBlocking(__db, true, false) { _connection ->
    queryCount(_connection, "SELECT count(*) FROM places WHERE favoriteId = ?", id)
  }

  /**
   * Other rows keep their order; shiftOrdersAfterDelete closes the gap this leaves.
   */
  public override fun delete(id: String): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM places WHERE favoriteId = ?", id)
  }

  // Runs the base implementation (two order updates) inside a single transaction.
  public override suspend fun moveFavoritePlace(id: String, direction: Int): Unit =
      performInTransactionSuspending(__db) {
    // If the base implementation throws, its order updates are rolled back together.
    super@FavoritePlaceDaoImpl.moveFavoritePlace(id, direction)
  }

  public override fun updateOrder(id: String, position: Int): Int = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE places SET `order` = ? WHERE favoriteId = ?", position.toLong(), id)
    // Number of rows the UPDATE changed: 1 when the id exists, 0 when no row has it.
    getTotalChangedRows(_connection)
  }

  /**
   * Call after the row is gone. Example: orders 0, 1, 2, 3 with order 1 deleted; the rows at 2 and
   * 3 become 1 and 2, so orders stay contiguous.
   */
  public override fun shiftOrdersAfterDelete(orderOfDeleted: Int): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE places SET `order`=`order`-1 WHERE `order`>?", orderOfDeleted.toLong())
  }

  public override fun deleteAll(): Int = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM places")
    // Reports how many rows the DELETE removed, 0 on an empty table.
    getTotalChangedRows(_connection)
  }

  public companion object {
    /**
     * No converters are registered; FavoriteTypeConverter and ConfigJson are called directly in
     * queryPlaces.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    private fun bindAll(statement: SQLiteStatement, args: Array<out Any?>) {
      // SQLite parameters are numbered from 1, hence index + 1. Only null and Long get their own
      // binding; any other value, Int or Boolean included, is bound as its toString text.
      args.forEachIndexed { index, arg ->
        when (arg) {
          null -> statement.bindNull(index + 1)
          is Long -> statement.bindLong(index + 1, arg)
          else -> statement.bindText(index + 1, arg.toString())
        }
      }
    }

    private fun execute(connection: SQLiteConnection, sql: String, vararg args: Any?) {
      // use closes the statement even when binding or stepping throws.
      connection.prepare(sql).use { statement ->
        bindAll(statement, args)
        // One step is enough to run an UPDATE or DELETE, which returns no rows.
        statement.step()
      }
    }

    private fun queryCount(connection: SQLiteConnection, sql: String, vararg args: Any?): Int =
        connection.prepare(sql).use { statement ->
          bindAll(statement, args)
          // The first column of the first row; 0 only if the query returns no row at all.
          if (statement.step()) statement.getLong(0).toInt() else 0
        }

    /** Reads every row the query returns; an argument that is null binds nothing. */
    private fun queryPlaces(connection: SQLiteConnection, sql: String, arg: Any?): List<FavoritePlace> =
        connection.prepare(sql).use { statement ->
          if (arg != null) bindAll(statement, arrayOf(arg))
          // Indexes are resolved once, before the loop; a query lacking any of these columns
          // throws here, so queries select every column.
          val type = getColumnIndexOrThrow(statement, "type")
          val picto = getColumnIndexOrThrow(statement, "picto")
          val linkedPoiId = getColumnIndexOrThrow(statement, "linkedPoiId")
          val linkedPoiSubCategory = getColumnIndexOrThrow(statement, "linkedPoiSubCategory")
          val canBeDeleted = getColumnIndexOrThrow(statement, "canBeDeleted")
          val favoriteId = getColumnIndexOrThrow(statement, "favoriteId")
          val localId = getColumnIndexOrThrow(statement, "localId")
          val label = getColumnIndexOrThrow(statement, "label")
          val order = getColumnIndexOrThrow(statement, "order")
          val data = getColumnIndexOrThrow(statement, "data")
          val result = mutableListOf<FavoritePlace>()
          while (statement.step()) {
            result += FavoritePlace().apply {
              // Columns that may hold SQL NULL go through textOrNull; picto, favoriteId and
              // localId are read with getText directly.
              this.type = FavoriteTypeConverter.toType(statement.textOrNull(type))
              this.picto = FavoriteTypeConverter.toPicto(statement.getText(picto))
              this.linkedPoiId = statement.textOrNull(linkedPoiId)
              this.linkedPoiSubCategory = statement.textOrNull(linkedPoiSubCategory)
              // Stored as an integer; any non-zero value reads as true.
              this.canBeDeleted = statement.getLong(canBeDeleted).toInt() != 0
              this.favoriteId = statement.getText(favoriteId)
              this.localId = statement.getText(localId)
              this.label = statement.textOrNull(label)
              this.order = statement.getLong(order).toInt()
              // The JSON text of the column is parsed into the place's data; a NULL column passes
              // null to the parser.
              this.data = ConfigJson.parsePlace(statement.textOrNull(data))
            }
          }
          result
        }

    /**
     * Checks for SQL NULL first so that a missing value stays null.
     */
    private fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)
  }
}
