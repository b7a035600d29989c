/*
 * Reads and writes the map's style, layer, operator-layer and filter settings. Each observe method
 * is a Flow that reruns its SELECT whenever its table changes. Each write runs in its own blocking
 * write transaction, either through an entity adapter or through execute, which binds its
 * arguments positionally via bindAll. Booleans are stored as 1 or 0 and read back as true for any
 * non-zero value.
 */
package app.migration

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import com.calberio.repository.aroundme.v2.database.DbMapLayers
import com.calberio.repository.aroundme.v2.database.DbMapStyles
import com.calberio.repository.aroundme.v2.database.DbOperatorLayers
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [EnabledProximityDao] over AroundMeDatabase's four tables. Columns that
 * may be null are matched with IS, so a null argument matches the rows without a value.
 */
internal class EnabledProximityDao_Impl(
  private val __db: RoomDatabase,
) : EnabledProximityDao {
  /**
   * INSERT OR REPLACE overwrites any existing row that has the same key, so inserting a style that
   * is already stored updates its enabled flag and category.
   */
  private val __insertAdapterOfDbMapStyles = object : EntityInsertAdapter<DbMapStyles>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `map_styles` (`id`,`enabled`,`category`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DbMapStyles) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, if (entity.enabled) 1L else 0L)
      statement.bindText(3, entity.category)
    }
  }

  private val __insertAdapterOfDbMapLayers = object : EntityInsertAdapter<DbMapLayers>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `map_layers` (`mode`,`enabled`,`category`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DbMapLayers) {
      statement.bindText(1, entity.mode)
      statement.bindLong(2, if (entity.enabled) 1L else 0L)
      statement.bindText(3, entity.category)
    }
  }

  private val __insertAdapterOfDbOperatorLayers = object : EntityInsertAdapter<DbOperatorLayers>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `operator_layers` (`operatorId`,`enabled`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DbOperatorLayers) {
      statement.bindText(1, entity.operatorId)
      statement.bindLong(2, if (entity.enabled) 1L else 0L)
    }
  }

  private val __insertAdapterOfDbMapFilters = object : EntityInsertAdapter<DbMapFilters>() {
    // nullif writes a zero id as NULL instead of 0; insertFilterRow and upsertFilter build their
    // rows with id 0.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `map_filters` (`id`,`category`,`type`,`mode`,`operator`,`poiSubCategory`,`isActive`,`isEnabled`,`filter_order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DbMapFilters) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.category)
      // type, mode, operator and poiSubCategory may be null and are bound as SQL NULL; category is
      // always bound as text.
      bindTextOrNull(statement, 3, entity.type)
      bindTextOrNull(statement, 4, entity.mode)
      bindTextOrNull(statement, 5, entity.operator)
      bindTextOrNull(statement, 6, entity.poiSubCategory)
      statement.bindLong(7, if (entity.isActive) 1L else 0L)
      statement.bindLong(8, if (entity.isEnabled) 1L else 0L)
      statement.bindLong(9, entity.order.toLong())
    }
  }

  /**
   * Deletes by id alone; the other fields of the given filter are not compared.
   */
  private val __deleteAdapterOfDbMapFilters = object : EntityDeleteOrUpdateAdapter<DbMapFilters>() {
    protected override fun createQuery(): String = "DELETE FROM `map_filters` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DbMapFilters) {
      statement.bindLong(1, entity.id)
    }
  }

  /**
   * The false argument means the query runs outside a transaction. The table array lists the
   * tables whose changes make the flow query again and emit a fresh list.
   */
  public override fun observeMapStyles(): Flow<List<DbMapStyles>> =
      createFlow(__db, false, arrayOf("map_styles")) { _connection ->
        _connection.prepare("SELECT * FROM map_styles").use { _stmt ->
          val _id = getColumnIndexOrThrow(_stmt, "id")
          val _enabled = getColumnIndexOrThrow(_stmt, "enabled")
          val _category = getColumnIndexOrThrow(_stmt, "category")
          val _result = mutableListOf<DbMapStyles>()
          while (_stmt.step()) {
            _result.add(DbMapStyles(_stmt.getText(_id), _stmt.getLong(_enabled) != 0L, _stmt.getText(_category)))
          }
          _result
        }
      }

  public override fun insertStyles(styles: Array<DbMapStyles>) {
    // The false and true arguments mean a write connection inside a transaction, so the whole
    // array is inserted or none of it.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDbMapStyles.insert(_connection, styles)
    }
  }

  /**
   * The arguments follow the placeholder order: the enabled flag binds as 1 or 0, then the style
   * id as text.
   */
  public override fun setStyleEnabled(style: String, enabled: Boolean) =
      execute("UPDATE map_styles SET enabled = ? WHERE id = ?", enabled, style)

  /**
   * placeholders(styles.size) makes one "?" for each id. For example, three ids give "IN (?,?,?)",
   * and the spread array fills those placeholders in order.
   */
  public override fun deleteMapStyles(styles: Array<String>) =
      execute("DELETE FROM map_styles WHERE id IN (${placeholders(styles.size)})", *styles)

  public override fun observeMapLayers(): Flow<List<DbMapLayers>> =
      createFlow(__db, false, arrayOf("map_layers")) { _connection ->
        _connection.prepare("SELECT * FROM map_layers").use { _stmt ->
          val _mode = getColumnIndexOrThrow(_stmt, "mode")
          val _enabled = getColumnIndexOrThrow(_stmt, "enabled")
          val _category = getColumnIndexOrThrow(_stmt, "category")
          val _result = mutableListOf<DbMapLayers>()
          while (_stmt.step()) {
            _result.add(DbMapLayers(_stmt.getText(_mode), _stmt.getLong(_enabled) != 0L, _stmt.getText(_category)))
          }
          _result
        }
      }

  public override fun insertMapLayers(layers: Array<DbMapLayers>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDbMapLayers.insert(_connection, layers)
    }
  }

  public override fun deleteMapLayers(layers: Array<String>) =
      execute("DELETE FROM map_layers WHERE mode IN (${placeholders(layers.size)})", *layers)

  public override fun setLayerEnabled(layer: String, enabled: Boolean) =
      execute("UPDATE map_layers SET enabled = ? WHERE mode = ?", enabled, layer)

  public override fun observeOperatorLayers(): Flow<List<DbOperatorLayers>> =
      createFlow(__db, false, arrayOf("operator_layers")) { _connection ->
        _connection.prepare("SELECT * FROM operator_layers").use { _stmt ->
          val _operatorId = getColumnIndexOrThrow(_stmt, "operatorId")
          val _enabled = getColumnIndexOrThrow(_stmt, "enabled")
          val _result = mutableListOf<DbOperatorLayers>()
          while (_stmt.step()) {
            _result.add(DbOperatorLayers(_stmt.getText(_operatorId), _stmt.getLong(_enabled) != 0L))
          }
          _result
        }
      }

  public override fun insertOperatorLayers(layers: Array<DbOperatorLayers>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDbOperatorLayers.insert(_connection, layers)
    }
  }

  public override fun deleteOperatorLayers(operatorIds: Array<String>) =
      execute("DELETE FROM operator_layers WHERE operatorId IN (${placeholders(operatorIds.size)})", *operatorIds)

  public override fun setOperatorLayerEnabled(operatorId: String, enabled: Boolean) =
      execute("UPDATE operator_layers SET enabled = ? WHERE operatorId = ?", enabled, operatorId)

  /**
   * Rows with the same filter_order come out in id order, so the list order stays stable.
   */
  public override fun observeMapFilters(): Flow<List<DbMapFilters>> =
      createFlow(__db, false, arrayOf("map_filters")) { _connection ->
        readFilters(_connection, "SELECT * FROM map_filters ORDER BY filter_order, id")
      }

  /**
   * The name argument is compared with the category column.
   */
  public override fun observeFiltersByName(name: String): Flow<List<DbMapFilters?>> =
      createFlow(__db, false, arrayOf("map_filters")) { _connection ->
        readFilters(_connection, "SELECT * FROM map_filters WHERE category = ? ORDER BY filter_order, id", name)
      }

  public override fun deleteFiltersByCategory(category: String) =
      execute("DELETE FROM map_filters WHERE category = ?", category)

  /**
   * Adds a row that is active and enabled, with order 0 and no poiSubCategory. Mode and operator
   * are null unless the method's name says it takes them.
   */
  public override fun insertFilterByType(category: String, type: String) =
      insertFilterRow(category, type, null, null)

  public override fun insertFilterWithMode(category: String, type: String, mode: String?) =
      insertFilterRow(category, type, mode, null)

  public override fun insertFilterWithOperator(category: String, type: String, operator: String?) =
      insertFilterRow(category, type, null, operator)

  public override fun insertFilter(category: String, type: String, mode: String, operator: String) =
      insertFilterRow(category, type, mode, operator)

  /**
   * "type IS ?" also matches when both sides are NULL, so a null type updates the category's rows
   * that have no type. The update covers every matching row, whatever its mode, operator or
   * subcategory.
   */
  public override fun setFilterState(category: String, type: String?, state: Boolean) =
      execute("UPDATE map_filters SET isEnabled = ? WHERE category = ? AND type IS ?", state, category, type)

  public override fun setModeFilterState(category: String, type: String?, mode: String?, state: Boolean) =
      execute("UPDATE map_filters SET isEnabled = ? WHERE category = ? AND type IS ? AND mode IS ?", state, category, type, mode)

  public override fun setPoiSubCategoryState(category: String, type: String?, poiSubCategory: String?, state: Boolean) =
      execute("UPDATE map_filters SET isEnabled = ? WHERE category = ? AND type IS ? AND poiSubCategory IS ?", state, category, type, poiSubCategory)

  public override fun setOperatorFilterEnabled(category: String, type: String?, operatorName: String?, enabled: Boolean) =
      execute("UPDATE map_filters SET isEnabled = ? WHERE category = ? AND type IS ? AND operator IS ?", enabled, category, type, operatorName)

  /**
   * Switches every filter row of the category at once; setCategoryEnabled runs the same statement.
   */
  public override fun setCategoryState(category: String, state: Boolean) =
      execute("UPDATE map_filters SET isEnabled = ? WHERE category = ?", state, category)

  /** Sets the state of the row with this type, mode and operator, and adds that row when there is none. */
  public override fun upsertFilter(category: String, type: String?, mode: String?, operator: String?, state: Boolean) {
    // The UPDATE and the changes() check run on one connection inside one transaction. changes()
    // then reports the rows touched by this UPDATE alone.
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare("UPDATE map_filters SET isEnabled = ? WHERE category = ? AND type IS ? AND mode IS ? AND operator IS ?").use { _stmt ->
        bindAll(_stmt, arrayOf(state, category, type, mode, operator))
        _stmt.step()
      }
      // SQLite counts each row the UPDATE matched, even if its value is unchanged. A row already
      // in the requested state therefore gives 1 and is not inserted again.
      val _changes = _connection.prepare("SELECT changes()").use { _stmt -> _stmt.step(); _stmt.getLong(0) }
      if (_changes == 0L) {
        // The new row is active, takes the requested state as isEnabled, has order 0 and has no
        // poiSubCategory.
        __insertAdapterOfDbMapFilters.insert(_connection, DbMapFilters(0, category, type, mode, operator, null, true, state, 0))
      }
    }
  }

  public override fun setCategoryEnabled(category: String, enabled: Boolean) =
      execute("UPDATE map_filters SET isEnabled = ? WHERE category = ?", enabled, category)

  /**
   * Each filter is deleted by its id in one transaction.
   */
  public override fun deleteFilters(filters: Array<DbMapFilters?>) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfDbMapFilters.handleMultiple(_connection, filters)
    }
  }

  public override fun insertFilters2(filters: Array<DbMapFilters?>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDbMapFilters.insert(_connection, filters)
    }
  }

  private fun insertFilterRow(category: String, type: String, mode: String?, operator: String?) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDbMapFilters.insert(_connection, DbMapFilters(0, category, type, mode, operator, null, true, true, 0))
    }
  }

  /**
   * Binds the query arguments first, then looks up each column index by name once before stepping
   * through the rows. Nullable text columns go through textOrNull, and filter_order is narrowed to
   * Int.
   */
  private fun readFilters(connection: SQLiteConnection, sql: String, vararg args: Any?): List<DbMapFilters> =
      connection.prepare(sql).use { _stmt ->
        bindAll(_stmt, args)
        val _id = getColumnIndexOrThrow(_stmt, "id")
        val _category = getColumnIndexOrThrow(_stmt, "category")
        val _type = getColumnIndexOrThrow(_stmt, "type")
        val _mode = getColumnIndexOrThrow(_stmt, "mode")
        val _operator = getColumnIndexOrThrow(_stmt, "operator")
        val _poiSubCategory = getColumnIndexOrThrow(_stmt, "poiSubCategory")
        val _isActive = getColumnIndexOrThrow(_stmt, "isActive")
        val _isEnabled = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _order = getColumnIndexOrThrow(_stmt, "filter_order")
        val _result = mutableListOf<DbMapFilters>()
        while (_stmt.step()) {
          _result.add(
            DbMapFilters(
              _stmt.getLong(_id),
              _stmt.getText(_category),
              textOrNull(_stmt, _type),
              textOrNull(_stmt, _mode),
              textOrNull(_stmt, _operator),
              textOrNull(_stmt, _poiSubCategory),
              _stmt.getLong(_isActive) != 0L,
              _stmt.getLong(_isEnabled) != 0L,
              _stmt.getLong(_order).toInt(),
            )
          )
        }
        _result
      }

  /**
   * Each call is its own write transaction, so consecutive calls are not atomic together.
   */
  private fun execute(sql: String, vararg args: Any?) {
    performBlocking(__db, false, true) { _connection ->
      _connection.prepare(sql).use { _stmt ->
        bindAll(_stmt, args)
        _stmt.step()
      }
    }
  }

  /**
   * Gives count question marks joined by commas; for example, 2 gives "?,?".
   */
  private fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

  /**
   * Parameters are 1-based, so argument i binds at i + 1. Null binds as SQL NULL, which matches a
   * NULL column under IS but nothing under =. Boolean binds as 1 or 0, and any other value binds
   * as its toString() text.
   */
  private fun bindAll(statement: SQLiteStatement, args: Array<out Any?>) {
    args.forEachIndexed { index, arg ->
      when (arg) {
        null -> statement.bindNull(index + 1)
        is Boolean -> statement.bindLong(index + 1, if (arg) 1L else 0L)
        else -> statement.bindText(index + 1, arg.toString())
      }
    }
  }

  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  /**
   * A NULL column reads as null rather than as text.
   */
  private fun textOrNull(statement: SQLiteStatement, index: Int): String? =
      if (statement.isNull(index)) null else statement.getText(index)
}
