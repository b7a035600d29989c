/*
 * Implements the recent-lines DAO on a Room database using hand-bound SQLite statements. Each
 * write runs through performSuspending. observeRecent is built with createFlow and watches the
 * recent_lines table, so Room reruns the query after writes to that table. The insert path and the
 * read path both use one StringListConverter instance. The converter turns the two list fields
 * into a single text column when writing and splits that column back into a list when reading. The
 * insert statement and its binding code are built once, in init.
 */
package app.torririx

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import app.codec.StringListConverter
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.coroutines.createFlow

/**
 * The unchecked-cast suppression covers the whole class and every member in it.
 */
@Suppress("UNCHECKED_CAST")
class RecentLineDaoImpl(__db: RoomDatabase) : RecentLineDao {
    /**
     * This database is the one every query and write in this class runs against.
     */
    private val __db: RoomDatabase

    /**
     * The adapter holds the INSERT OR REPLACE statement text and the code that binds an entity to
     * it. It is assigned in init.
     */
    private val __insertAdapterOfRecentLineEntity: EntityInsertAdapter<RecentLineEntity>

    /**
     * The converter is used in two places: bind, which joins the list fields, and observeRecent,
     * which splits them.
     */
    private val __converters: StringListConverter = StringListConverter()
    /**
     * The write runs in a transaction (read-only is false, transaction is true). If lineId matches
     * no row, nothing is deleted and no error is raised.
     */
    public override suspend fun deleteLine(lineId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM recent_lines WHERE lineId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // The finally block closes the statement even when binding or step throws.
        try {
            _stmt.bindText(1, lineId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Every row is removed. Any observeRecent collector then gets an empty list.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM recent_lines"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Because the statement is INSERT OR REPLACE, a row that clashes on a unique key is replaced
     * rather than causing an error.
     */
    public override suspend fun insert(line: RecentLineEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfRecentLineEntity.insert(_connection, line)
    }

    /**
     * Rows come back newest first by add_date. In SQLite, NULL add_date values sort lowest, so
     * with DESC they come last. For example, with five rows and limit 3 you get the three newest.
     * A limit of 0 gives an empty list, and a negative limit means no limit in SQLite.
     */
    public override fun observeRecent(limit: Int): Flow<List<RecentLineEntity>> {
        val _sql: String = "SELECT * FROM recent_lines ORDER BY add_date DESC LIMIT ?"
        return createFlow(__db, false, arrayOf("recent_lines")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Only one placeholder exists, so the index stays 1.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, limit.toLong())
                // Column positions are looked up once per run, before the row loop. If a named
                // column is missing, the lookup throws.
                val _columnIndexOfLineId: Int = getColumnIndexOrThrow(_stmt, "lineId")
                val _columnIndexOfOperatorId: Int = getColumnIndexOrThrow(_stmt, "operatorId")
                val _columnIndexOfSName: Int = getColumnIndexOrThrow(_stmt, "sName")
                val _columnIndexOfLName: Int = getColumnIndexOrThrow(_stmt, "lName")
                val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
                val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
                val _columnIndexOfTextColor: Int = getColumnIndexOrThrow(_stmt, "textColor")
                val _columnIndexOfImageName: Int = getColumnIndexOrThrow(_stmt, "imageName")
                val _columnIndexOfImageTimestamp: Int = getColumnIndexOrThrow(_stmt, "imageTimestamp")
                val _columnIndexOfScheduleSearchModes: Int = getColumnIndexOrThrow(_stmt, "scheduleSearchModes")
                val _columnIndexOfScheduleSearchMode: Int = getColumnIndexOrThrow(_stmt, "scheduleSearchMode")
                val _columnIndexOfFavoriteModes: Int = getColumnIndexOrThrow(_stmt, "favoriteModes")
                val _columnIndexOfAddDate: Int = getColumnIndexOrThrow(_stmt, "add_date")
                val _result: MutableList<RecentLineEntity> = mutableListOf<RecentLineEntity>()
                // step returns true for each row and false after the last one, which ends the
                // loop.
                while (_stmt.step()) {
                    val _item: RecentLineEntity
                    val _tmpLineId: String
                    _tmpLineId = _stmt.getText(_columnIndexOfLineId)
                    val _tmpOperatorId: String
                    _tmpOperatorId = _stmt.getText(_columnIndexOfOperatorId)
                    val _tmpSName: String
                    _tmpSName = _stmt.getText(_columnIndexOfSName)
                    val _tmpLName: String?
                    if (_stmt.isNull(_columnIndexOfLName)) {
                        _tmpLName = null
                    } else {
                        _tmpLName = _stmt.getText(_columnIndexOfLName)
                    }
                    val _tmpMode: String
                    _tmpMode = _stmt.getText(_columnIndexOfMode)
                    val _tmpColor: String
                    _tmpColor = _stmt.getText(_columnIndexOfColor)
                    val _tmpTextColor: String?
                    if (_stmt.isNull(_columnIndexOfTextColor)) {
                        _tmpTextColor = null
                    } else {
                        _tmpTextColor = _stmt.getText(_columnIndexOfTextColor)
                    }
                    val _tmpImageName: String?
                    if (_stmt.isNull(_columnIndexOfImageName)) {
                        _tmpImageName = null
                    } else {
                        _tmpImageName = _stmt.getText(_columnIndexOfImageName)
                    }
                    val _tmpImageTimestamp: String?
                    if (_stmt.isNull(_columnIndexOfImageTimestamp)) {
                        _tmpImageTimestamp = null
                    } else {
                        _tmpImageTimestamp = _stmt.getText(_columnIndexOfImageTimestamp)
                    }
                    val _tmp: String
                    // The list is stored as one text value. The converter splits it, and the same
                    // converter joined it in bind.
                    _tmp = _stmt.getText(_columnIndexOfScheduleSearchModes)
                    val _tmpScheduleSearchModes: List<String>
                    // For a NULL value, what splitStrings returns depends on the converter, whose
                    // body is not visible here.
                    _tmpScheduleSearchModes = __converters.splitStrings(_tmp)
                    val _tmpScheduleSearchMode: String?
                    if (_stmt.isNull(_columnIndexOfScheduleSearchMode)) {
                        _tmpScheduleSearchMode = null
                    } else {
                        _tmpScheduleSearchMode = _stmt.getText(_columnIndexOfScheduleSearchMode)
                    }
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfFavoriteModes)
                    val _tmpFavoriteModes: List<String>
                    _tmpFavoriteModes = __converters.splitStrings(_tmp_1)
                    // add_date is read as a nullable Long, matching the nullable type that bind
                    // writes.
                    val _tmpAddDate: Long?
                    if (_stmt.isNull(_columnIndexOfAddDate)) {
                        _tmpAddDate = null
                    } else {
                        _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
                    }
                    // Arguments are passed by position, so their order must match the
                    // RecentLineEntity constructor.
                    _item = RecentLineEntity(_tmpLineId,_tmpOperatorId,_tmpSName,_tmpLName,_tmpMode,_tmpColor,_tmpTextColor,_tmpImageName,_tmpImageTimestamp,_tmpScheduleSearchModes,_tmpScheduleSearchMode,_tmpFavoriteModes,_tmpAddDate)
                    _result.add(_item)
                }
                // The list becomes one Flow emission, and it is empty when no rows match.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    init {
        // The constructor parameter shares its name with the property, so "this." is needed to
        // assign the field.
        this.__db = __db
        this.__insertAdapterOfRecentLineEntity = object : EntityInsertAdapter<RecentLineEntity>() {
            // The thirteen columns are listed in the same order as the placeholders that bind
            // fills, 1 through 13.
            public override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_lines` (`lineId`,`operatorId`,`sName`,`lName`,`mode`,`color`,`textColor`,`imageName`,`imageTimestamp`,`scheduleSearchModes`,`scheduleSearchMode`,`favoriteModes`,`add_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Each index here must match that column's position in createQuery. Shifting one index
            // would write values into the wrong columns.
            public override fun bind(statement: SQLiteStatement, entity: RecentLineEntity) {
                statement.bindText(1, entity.lineId)
                statement.bindText(2, entity.operatorId)
                statement.bindText(3, entity.sName)
                val _tmpLName: String? = entity.lName
                // Null fields are bound as SQL NULL because bindText cannot take a null string.
                if (_tmpLName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpLName)
                }
                statement.bindText(5, entity.mode)
                statement.bindText(6, entity.color)
                val _tmpTextColor: String? = entity.textColor
                if (_tmpTextColor == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpTextColor)
                }
                val _tmpImageName: String? = entity.imageName
                if (_tmpImageName == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpImageName)
                }
                val _tmpImageTimestamp: String? = entity.imageTimestamp
                if (_tmpImageTimestamp == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpImageTimestamp)
                }
                // scheduleSearchModes is joined into one string for column 10. observeRecent
                // splits it back.
                val _tmp: String = __converters.joinStrings(entity.scheduleSearchModes)
                statement.bindText(10, _tmp)
                val _tmpScheduleSearchMode: String? = entity.scheduleSearchMode
                if (_tmpScheduleSearchMode == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpScheduleSearchMode)
                }
                // favoriteModes goes through the same join, this time into column 12.
                val _tmp_1: String = __converters.joinStrings(entity.favoriteModes)
                statement.bindText(12, _tmp_1)
                val _tmpAddDate: Long? = entity.addDate
                if (_tmpAddDate == null) {
                    statement.bindNull(13)
                } else {
                    // addDate is bound as an integer so that ORDER BY add_date sorts numerically.
                    statement.bindLong(13, _tmpAddDate)
                }
            }
        }
    }

    companion object {
        /**
         * This returns an empty list. The only converter the class uses is constructed directly in
         * the field above.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
