/*
 * Stores favourite transport lines in the `lines` table of a Room database. Each write runs
 * through performBlocking inside a transaction. Whole-table reads are ordered by the `order`
 * column, and that one ordered query backs a one-shot list, a Flow and a LiveData. The private
 * adapters map a FavoriteLine onto positional statement parameters: the label becomes nullable
 * text and the data becomes JSON through ItemJson. The companion helpers each prepare one
 * statement, bind its arguments, step it and close it in a finally block. The insert, delete and
 * update statements all match rows on favoriteId.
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
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import json.ItemJson
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import app.transit3.TransportLine

/**
 * Implements LineFavoriteDao over the supplied RoomDatabase. The three adapters are created once
 * per DAO instance and reused on every call.
 */
class FavoriteLineDao(
    val database: RoomDatabase,
) : LineFavoriteDao() {
    private val insertAdapter: EntityInsertAdapter<FavoriteLine> = FavoriteLineInsertAdapter()
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<FavoriteLine> = FavoriteLineDeleteAdapter()
    private val updateAdapter: EntityDeleteOrUpdateAdapter<FavoriteLine> = FavoriteLineUpdateAdapter()

    /**
     * Runs in a writable transaction (read-only false, transaction true) and returns the row id
     * that insertAndReturnId reports. Because the statement is INSERT OR REPLACE, a row that
     * conflicts on a unique key is replaced instead of making the insert fail.
     */
    public override fun insert(favorite: FavoriteLine?): Long {
        return performBlocking(database, false, true) { _connection ->
            insertAndReturnId2(this@FavoriteLineDao, favorite, _connection)
        }
    }

    /**
     * Inserts the whole list inside one transaction, so a failure part-way rolls back the rows
     * already written. Each element goes through the same INSERT OR REPLACE binding as insert.
     */
    override fun insertAll(favorites: List<FavoriteLine>?) {
        return performBlocking(database, false, true) { _connection ->
            insertAllHelper(this@FavoriteLineDao, favorites, _connection)
        }
    }

    /**
     * Matches only on the entity's favoriteId; FavoriteLineDeleteAdapter binds no other field, so
     * the rest of the passed object is ignored.
     */
    override fun delete(favorite: FavoriteLine?) {
        performBlocking(database, false, true) { _connection ->
            deleteAdapter.handle(_connection, favorite)
        }
    }

    /**
     * Returns the number of rows removed, read from the connection's change count right after the
     * DELETE steps; an empty table yields 0.
     */
    public override fun deleteAll(): Int {
        return performBlocking(database, false, true) { _connection ->
            executeDeleteAll("DELETE FROM lines", _connection)
        }
    }

    /**
     * Returns nothing, so callers cannot tell whether any row matched. A null favoriteId is bound
     * as SQL NULL, and since `favoriteId = NULL` is never true in SQL, such a call deletes no
     * rows.
     */
    public override fun deleteByLineId(favoriteId: String?) {
        return performBlocking(database, false, true) { _connection ->
            executeDeleteByFavoriteId("DELETE FROM lines WHERE favoriteId = ?",
                favoriteId, _connection)
        }
    }

    /**
     * Runs read-only and outside a transaction (true, false). `order` is backquoted in every
     * statement here because ORDER is an SQL keyword.
     */
    override fun getAll(): List<FavoriteLine> {
        return performBlocking(database, true, false) { _connection ->
            selectAllLines("SELECT * FROM lines ORDER BY `order`", _connection)
        }
    }

    /**
     * The Flow re-runs the same ordered query each time Room's invalidation tracker reports a
     * change to the `lines` table, so any insert, delete or reorder emits a fresh full list.
     */
    override fun observeAll(): Flow<List<FavoriteLine>> {
        return createFlow(database, false, arrayOf("lines")) {
            selectAllLinesFlow("SELECT * FROM lines ORDER BY `order`", it)
        }
    }

    /**
     * LiveData counterpart of observeAll: it watches the same table and re-queries on change while
     * it has active observers.
     */
    override fun observeAllLiveData(): LiveData<List<FavoriteLine>> {
        return database.invalidationTracker.createLiveData(arrayOf("lines"), false) {
            selectAllLinesLiveData("SELECT * FROM lines ORDER BY `order`", it)
        }
    }

    /**
     * Sets `order` on rows whose favoriteId equals id and returns how many rows changed. A null id
     * matches nothing and yields 0.
     */
    public override fun updateOrder(id: String?, order: Int): Int {
        return performBlocking(database, false, true) { _connection ->
            setLineOrder("UPDATE lines SET `order` = ? WHERE favoriteId = ?",
                order, id, _connection)
        }
    }

    /**
     * Writes the order argument into the `order` column of the matching row and returns the
     * changed-row count. In SQLite `==` means the same as `=`, so this statement matches rows
     * exactly as updateOrder does.
     */
    public override fun updateStatus(id: String?, order: Int): Int {
        return performBlocking(database, false, true) { _connection ->
            setLineOrderAlt("UPDATE lines SET `order` = ? WHERE favoriteId == ? ",
                order, id, _connection)
        }
    }

    /**
     * Binds parameters 1 to 5 in the same order as the column list in createQuery, so changing one
     * requires changing the other.
     */
    private class FavoriteLineInsertAdapter : EntityInsertAdapter<FavoriteLine>() {
        override fun bind(statement: SQLiteStatement, entity: FavoriteLine) {
            statement.bindText(1, entity.favoriteId)
            statement.bindText(2, entity.localId)
            val _tmpLabel: String? = entity.label
            when {
                // A null label is bound as SQL NULL, so the readers get null back through their
                // isNull check.
                _tmpLabel == null -> statement.bindNull(3)
                else -> statement.bindText(3, _tmpLabel)
            }
            // order widens from Int to Long for binding; for example, 3 binds as 3L and the
            // readers narrow it back to 3 with toInt.
            statement.bindLong(4, entity.order.toLong())
            // data is stored as a JSON string; when ItemJson yields null, the column is set to
            // NULL.
            val _tmp: String? = ItemJson.toJsonString(entity.data)
            when {
                _tmp == null -> statement.bindNull(5)
                else -> statement.bindText(5, _tmp)
            }
        }

        /**
         * OR REPLACE means that an insert colliding with an existing unique key deletes the old
         * row and writes the new one.
         */
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `lines` (`favoriteId`,`localId`,`label`,`order`,`data`) VALUES (?,?,?,?,?)"
    }

    /**
     * Only favoriteId is bound, so it is the sole key used for deletion.
     */
    private class FavoriteLineDeleteAdapter : EntityDeleteOrUpdateAdapter<FavoriteLine>() {
        override fun bind(statement: SQLiteStatement, entity: FavoriteLine) {
            statement.bindText(1, entity.favoriteId)
        }

        override fun createQuery(): String =
            "DELETE FROM `lines` WHERE `favoriteId` = ?"
    }

    private class FavoriteLineUpdateAdapter : EntityDeleteOrUpdateAdapter<FavoriteLine>() {
        /**
         * Parameters 1 to 5 carry the new values and parameter 6 is the WHERE key. favoriteId is
         * bound twice, at 1 and at 6, so the row keeps the key it is matched by.
         */
        override fun bind(statement: SQLiteStatement, entity: FavoriteLine) {
            statement.bindText(1, entity.favoriteId)
            statement.bindText(2, entity.localId)
            val _tmpLabel: String? = entity.label
            when {
                _tmpLabel == null -> statement.bindNull(3)
                else -> statement.bindText(3, _tmpLabel)
            }
            statement.bindLong(4, entity.order.toLong())
            val _tmp: String? = ItemJson.toJsonString(entity.data)
            when {
                _tmp == null -> statement.bindNull(5)
                else -> statement.bindText(5, _tmp)
            }
            statement.bindText(6, entity.favoriteId)
        }

        /**
         * OR REPLACE resolves a uniqueness clash caused by the update by removing the conflicting
         * row.
         */
        override fun createQuery(): String =
            "UPDATE OR REPLACE `lines` SET `favoriteId` = ?,`localId` = ?,`label` = ?,`order` = ?,`data` = ? WHERE `favoriteId` = ?"
    }

    companion object {
        /**
         * Declares no converter classes; JSON conversion is called inline through ItemJson in the
         * adapters and readers.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        private fun insertAndReturnId2(dao: FavoriteLineDao, favorite: FavoriteLine?,
            connection: SQLiteConnection): Long {
            // Delegates to the insert adapter on the transaction's connection; the returned Long
            // is the id Room reports for the written row.
            val _result: Long = dao.insertAdapter.insertAndReturnId(connection, favorite)
            return _result
        }

        private fun insertAllHelper(dao: FavoriteLineDao, favorites: List<FavoriteLine>?,
            connection: SQLiteConnection) {
            dao.insertAdapter.insert(connection, favorites)
        }

        /**
         * The change count is taken right after step, so it reflects this DELETE. The finally
         * block releases the statement even if step throws.
         */
        private fun executeDeleteAll(_sql: String, _connection: SQLiteConnection): Int {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
                return getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

        private fun executeDeleteByFavoriteId(
            _sql: String,
            id: String?,
            _connection: SQLiteConnection,
        ) {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite parameter indexes start at 1.
                var _argIndex: Int = 1
                if (id == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, id)
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        private fun selectAllLines(_sql: String, _connection: SQLiteConnection):
            List<FavoriteLine> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name once, before the loop, so the column
                // layout returned by SELECT * need not follow the entity's field order. A missing
                // column throws here.
                val _columnIndexOfFavoriteId: Int = getColumnIndexOrThrow(_stmt, "favoriteId")
                val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _result: MutableList<FavoriteLine> = mutableListOf()
                // step returns false after the last row, so an empty table gives an empty list,
                // never null.
                while (_stmt.step()) {
                    val _item: FavoriteLine
                    _item = FavoriteLine()
                    val _tmpFavoriteId: String
                    // favoriteId and localId are read without an isNull check, which treats those
                    // columns as non-null.
                    _tmpFavoriteId = _stmt.getText(_columnIndexOfFavoriteId)
                    _item.favoriteId = _tmpFavoriteId
                    val _tmpLocalId: String
                    _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
                    _item.localId = _tmpLocalId
                    val _tmpLabel: String?
                    if (_stmt.isNull(_columnIndexOfLabel)) {
                        _tmpLabel = null
                    } else {
                        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    }
                    _item.label = _tmpLabel
                    val _tmpOrder: Int
                    // The stored Long is narrowed with toInt to fit the Int field.
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _item.order = _tmpOrder
                    val _tmpData: TransportLine?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfData)
                    }
                    // The JSON text, or null when the column is NULL, goes to ItemJson.parseItem
                    // to rebuild the TransportLine.
                    _tmpData = ItemJson.parseItem(_tmp)
                    _item.data = _tmpData
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Uses the same row mapping as selectAllLines; observeAll calls it again on each
         * invalidation of `lines`.
         */
        private fun selectAllLinesFlow(_sql: String, _connection: SQLiteConnection):
            List<FavoriteLine> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfFavoriteId: Int = getColumnIndexOrThrow(_stmt, "favoriteId")
                val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _result: MutableList<FavoriteLine> = mutableListOf()
                while (_stmt.step()) {
                    val _item: FavoriteLine
                    _item = FavoriteLine()
                    val _tmpFavoriteId: String
                    _tmpFavoriteId = _stmt.getText(_columnIndexOfFavoriteId)
                    _item.favoriteId = _tmpFavoriteId
                    val _tmpLocalId: String
                    _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
                    _item.localId = _tmpLocalId
                    val _tmpLabel: String?
                    if (_stmt.isNull(_columnIndexOfLabel)) {
                        _tmpLabel = null
                    } else {
                        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    }
                    _item.label = _tmpLabel
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _item.order = _tmpOrder
                    val _tmpData: TransportLine?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfData)
                    }
                    _tmpData = ItemJson.parseItem(_tmp)
                    _item.data = _tmpData
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Uses the same row mapping again, this time for the LiveData from observeAllLiveData.
         */
        private fun selectAllLinesLiveData(_sql: String, _connection: SQLiteConnection):
            List<FavoriteLine> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfFavoriteId: Int = getColumnIndexOrThrow(_stmt, "favoriteId")
                val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
                val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
                val _result: MutableList<FavoriteLine> = mutableListOf()
                while (_stmt.step()) {
                    val _item: FavoriteLine
                    _item = FavoriteLine()
                    val _tmpFavoriteId: String
                    _tmpFavoriteId = _stmt.getText(_columnIndexOfFavoriteId)
                    _item.favoriteId = _tmpFavoriteId
                    val _tmpLocalId: String
                    _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
                    _item.localId = _tmpLocalId
                    val _tmpLabel: String?
                    if (_stmt.isNull(_columnIndexOfLabel)) {
                        _tmpLabel = null
                    } else {
                        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
                    }
                    _item.label = _tmpLabel
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _item.order = _tmpOrder
                    val _tmpData: TransportLine?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfData)
                    }
                    _tmpData = ItemJson.parseItem(_tmp)
                    _item.data = _tmpData
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs updateStatus: it binds order at 1 and favoriteId at 2, steps once and returns the
         * connection's changed-row count.
         */
        private fun setLineOrderAlt(
            _sql: String,
            order: Int,
            favoriteId: String?,
            _connection: SQLiteConnection,
        ): Int {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                val _tmpOrder: Long = order.toLong()
                _stmt.bindLong(_argIndex, _tmpOrder)
                _argIndex = 2
                if (favoriteId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, favoriteId)
                }
                _stmt.step()
                val _result: Int = getTotalChangedRows(_connection)
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Backs updateOrder with the same binding and result. For example, order 2 with id "a"
         * runs the UPDATE once and returns the number of rows whose favoriteId is "a", or 0 if
         * there are none.
         */
        private fun setLineOrder(
            _sql: String,
            order: Int,
            favoriteId: String?,
            _connection: SQLiteConnection,
        ): Int {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                val _tmpOrder: Long = order.toLong()
                _stmt.bindLong(_argIndex, _tmpOrder)
                _argIndex = 2
                if (favoriteId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, favoriteId)
                }
                _stmt.step()
                val _result: Int = getTotalChangedRows(_connection)
                return _result
            } finally {
                _stmt.close()
            }
        }
    }
}
