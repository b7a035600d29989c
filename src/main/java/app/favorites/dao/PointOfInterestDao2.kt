/*
 * Reads points of interest from the `points_of_interest` table as Room Flows. observeAll emits the
 * whole table ordered by `order`, and observeById emits the row with a given id, or null if there
 * is none. Each emission runs a companion helper that prepares the statement, binds any argument,
 * resolves column indexes by name, maps each row onto a PointOfInterestEntity through its
 * ten-argument constructor, and closes the statement in finally. Coordinates are stored as text
 * and converted with LatLngConverter in both directions. The insert adapter binds the same ten
 * columns by position.
 */
package app.favorites.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.PointOfInterestEntity
import maps.LatLng
import json.LatLngConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements PointOfInterestDao over the given RoomDatabase; the insert adapter is built once per
 * DAO instance.
 */
class PointOfInterestDao2(
    private val database: RoomDatabase,
) : PointOfInterestDao() {
    private val insertAdapter: EntityInsertAdapter<PointOfInterestEntity> =
        PointOfInterestInsertAdapter()

    /**
     * Re-runs the ordered query whenever the invalidation tracker reports a write to
     * `points_of_interest`, so each change emits the full list again.
     */
    override fun observeAll(): Flow<List<PointOfInterestEntity>> {
        return createFlow(database, false, arrayOf("points_of_interest")) {
            queryAllPointsOfInterest2("SELECT * FROM points_of_interest ORDER BY `order`", it)
        }
    }

    /**
     * Watches the whole table, not just this id, so a write to any row re-runs the lookup and
     * emits again, possibly an unchanged value. An id with no row emits null.
     */
    public override fun observeById(id: String): Flow<PointOfInterestEntity?> {
        return createFlow(database, false, arrayOf("points_of_interest")) {
            queryPointOfInterestById2("SELECT * FROM points_of_interest WHERE id = ?", id, it)
        }
    }

    /**
     * Binds the ten parameters in the order of the column list in createQuery. Each nullable text
     * field is bound as SQL NULL when it is absent.
     */
    private class PointOfInterestInsertAdapter : EntityInsertAdapter<PointOfInterestEntity>() {
        override fun bind(statement: SQLiteStatement, entity: PointOfInterestEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.name)
            val _tmpDescription: String? = entity.description
            when {
                _tmpDescription == null -> statement.bindNull(3)
                else -> statement.bindText(3, _tmpDescription)
            }
            val _tmpAddress: String? = entity.address
            when {
                _tmpAddress == null -> statement.bindNull(4)
                else -> statement.bindText(4, _tmpAddress)
            }
            // latLng is always bound as text, never as NULL. It is the value that
            // LatLngConverter.fromString parses back when the row is read.
            statement.bindText(5, LatLngConverter.toDbString(entity.latLng))
            val _tmpSubCategoryId: String? = entity.subCategoryId
            when {
                _tmpSubCategoryId == null -> statement.bindNull(6)
                else -> statement.bindText(6, _tmpSubCategoryId)
            }
            val _tmpSubCategoryName: String? = entity.subCategoryName
            when {
                _tmpSubCategoryName == null -> statement.bindNull(7)
                else -> statement.bindText(7, _tmpSubCategoryName)
            }
            val _tmpCategoryId: String? = entity.categoryId
            when {
                _tmpCategoryId == null -> statement.bindNull(8)
                else -> statement.bindText(8, _tmpCategoryId)
            }
            val _tmpCategoryName: String? = entity.categoryName
            when {
                _tmpCategoryName == null -> statement.bindNull(9)
                else -> statement.bindText(9, _tmpCategoryName)
            }
            // order widens from Int to Long here; the readers narrow it again with toInt.
            statement.bindLong(10, entity.order.toLong())
        }

        /**
         * OR ABORT makes a key clash fail the statement and undo its changes, instead of replacing
         * the existing row as the OR REPLACE used for lines does.
         */
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `points_of_interest` (`id`,`name`,`description`,`address`,`latLng`,`subCategoryId`,`subCategoryName`,`categoryId`,`categoryName`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    }

    companion object {
        /**
         * Declares no converter classes; LatLng conversion is called directly through
         * LatLngConverter.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        private fun queryAllPointsOfInterest2(_sql: String, _connection: SQLiteConnection):
            List<PointOfInterestEntity> {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are resolved once by column name before stepping, so the column order of
                // SELECT * does not matter. A missing column throws here.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfLatLng: Int = getColumnIndexOrThrow(_stmt, "latLng")
                val _columnIndexOfSubCategoryId: Int = getColumnIndexOrThrow(_stmt, "subCategoryId")
                val _columnIndexOfSubCategoryName: Int =
                    getColumnIndexOrThrow(_stmt, "subCategoryName")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _result: MutableList<PointOfInterestEntity> = mutableListOf()
                // Loops until step returns false, so an empty table yields an empty list.
                while (_stmt.step()) {
                    val _item: PointOfInterestEntity
                    val _tmpId: String
                    // id and name are read without isNull checks, which treats them as non-null
                    // columns.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpAddress: String?
                    if (_stmt.isNull(_columnIndexOfAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    }
                    val _tmpLatLng: LatLng
                    val _tmp: String
                    // latLng is read without a null check and parsed by LatLngConverter.fromString
                    // into the non-null LatLng the entity requires.
                    _tmp = _stmt.getText(_columnIndexOfLatLng)
                    _tmpLatLng = LatLngConverter.fromString(_tmp)
                    val _tmpSubCategoryId: String?
                    if (_stmt.isNull(_columnIndexOfSubCategoryId)) {
                        _tmpSubCategoryId = null
                    } else {
                        _tmpSubCategoryId = _stmt.getText(_columnIndexOfSubCategoryId)
                    }
                    val _tmpSubCategoryName: String?
                    if (_stmt.isNull(_columnIndexOfSubCategoryName)) {
                        _tmpSubCategoryName = null
                    } else {
                        _tmpSubCategoryName = _stmt.getText(_columnIndexOfSubCategoryName)
                    }
                    val _tmpCategoryId: String?
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpCategoryId = null
                    } else {
                        _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    }
                    val _tmpCategoryName: String?
                    if (_stmt.isNull(_columnIndexOfCategoryName)) {
                        _tmpCategoryName = null
                    } else {
                        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
                    }
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    // The positional arguments must line up with the PointOfInterestEntity
                    // constructor. Several neighbouring values are String?, so swapping two of
                    // them would still compile but mix up the fields.
                    _item = PointOfInterestEntity(_tmpId,_tmpName,_tmpDescription,_tmpAddress,_tmpLatLng,_tmpSubCategoryId,_tmpSubCategoryName,_tmpCategoryId,_tmpCategoryName,_tmpOrder)
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        private fun queryPointOfInterestById2(
            _sql: String,
            poiId: String,
            _connection: SQLiteConnection,
        ): PointOfInterestEntity? {
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id is bound at parameter 1 before the column lookup. Its type is non-null,
                // so no NULL branch is needed.
                _stmt.bindText(_argIndex, poiId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfLatLng: Int = getColumnIndexOrThrow(_stmt, "latLng")
                val _columnIndexOfSubCategoryId: Int = getColumnIndexOrThrow(_stmt, "subCategoryId")
                val _columnIndexOfSubCategoryName: Int =
                    getColumnIndexOrThrow(_stmt, "subCategoryName")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _result: PointOfInterestEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpAddress: String?
                    if (_stmt.isNull(_columnIndexOfAddress)) {
                        _tmpAddress = null
                    } else {
                        _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    }
                    val _tmpLatLng: LatLng
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfLatLng)
                    _tmpLatLng = LatLngConverter.fromString(_tmp)
                    val _tmpSubCategoryId: String?
                    if (_stmt.isNull(_columnIndexOfSubCategoryId)) {
                        _tmpSubCategoryId = null
                    } else {
                        _tmpSubCategoryId = _stmt.getText(_columnIndexOfSubCategoryId)
                    }
                    val _tmpSubCategoryName: String?
                    if (_stmt.isNull(_columnIndexOfSubCategoryName)) {
                        _tmpSubCategoryName = null
                    } else {
                        _tmpSubCategoryName = _stmt.getText(_columnIndexOfSubCategoryName)
                    }
                    val _tmpCategoryId: String?
                    if (_stmt.isNull(_columnIndexOfCategoryId)) {
                        _tmpCategoryId = null
                    } else {
                        _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    }
                    val _tmpCategoryName: String?
                    if (_stmt.isNull(_columnIndexOfCategoryName)) {
                        _tmpCategoryName = null
                    } else {
                        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
                    }
                    val _tmpOrder: Int
                    // Narrows the stored Long with toInt, as the list query does.
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    _result =
                        PointOfInterestEntity(_tmpId,_tmpName,_tmpDescription,_tmpAddress,_tmpLatLng,_tmpSubCategoryId,_tmpSubCategoryName,_tmpCategoryId,_tmpCategoryName,_tmpOrder)
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }
    }
}
