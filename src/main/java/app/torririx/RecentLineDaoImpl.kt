package app.torririx

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import app.codec.StringListConverter
import com.calberio.repository.schedules.data.local.entity.RecentLineEntity
import kotlin.reflect.KClass
import runblocking.k_2
import ti1.h_2
import u9.a_2
import u9.l_2
import y9.d_2

@Suppress("UNCHECKED_CAST")
class RecentLineDaoImpl(__db: RoomDatabase) : RecentLineDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfRecentLineEntity: EntityInsertAdapter<RecentLineEntity>

    /**
     * scheduleSearchModes and favoriteModes are each stored in a single string column. joinStrings
     * on write and splitStrings on read must stay inverse, or the lists come back altered.
     */
    private val __converters: StringListConverter = StringListConverter()
    public override suspend fun deleteLine(lineId: String): Unit = a_2.f(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM recent_lines WHERE lineId = ?"
        val _stmt: d_2 = _connection.w1(_sql)
        // The statement is closed even when binding or executing throws.
        try {
            _stmt.V(1, lineId)
            _stmt.s1()
        } finally {
            _stmt.close()
        }
    }

    public override suspend fun deleteAll(): Unit = a_2.f(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM recent_lines"
        val _stmt: d_2 = _connection.w1(_sql)
        try {
            _stmt.s1()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Uses the INSERT OR REPLACE adapter, so inserting a line whose key already exists overwrites
     * that row.
     */
    public override suspend fun insert(line: RecentLineEntity): Unit = a_2.f(__db, false, true) { _connection ->
        __insertAdapterOfRecentLineEntity.insert(_connection, line)
    }

    public override fun observeRecent(limit: Int): h_2<List<RecentLineEntity>> {
        // Under DESC, SQLite sorts rows with a null add_date last. For example, a limit of 3 over
        // five rows returns the three latest, a limit of 0 returns an empty list, and a negative
        // limit removes the cap.
        val _sql: String = "SELECT * FROM recent_lines ORDER BY add_date DESC LIMIT ?"
        // recent_lines is the only table this query reads, and the only one listed.
        return k_2.a(__db, false, arrayOf("recent_lines")) { _connection ->
            val _stmt: d_2 = _connection.w1(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.w(_argIndex, limit.toLong())
                // Columns are looked up by name, so the order in which SELECT * returns them does
                // not matter.
                val _columnIndexOfLineId: Int = l_2.d(_stmt, "lineId")
                val _columnIndexOfOperatorId: Int = l_2.d(_stmt, "operatorId")
                val _columnIndexOfSName: Int = l_2.d(_stmt, "sName")
                val _columnIndexOfLName: Int = l_2.d(_stmt, "lName")
                val _columnIndexOfMode: Int = l_2.d(_stmt, "mode")
                val _columnIndexOfColor: Int = l_2.d(_stmt, "color")
                val _columnIndexOfTextColor: Int = l_2.d(_stmt, "textColor")
                val _columnIndexOfImageName: Int = l_2.d(_stmt, "imageName")
                val _columnIndexOfImageTimestamp: Int = l_2.d(_stmt, "imageTimestamp")
                val _columnIndexOfScheduleSearchModes: Int = l_2.d(_stmt, "scheduleSearchModes")
                val _columnIndexOfScheduleSearchMode: Int = l_2.d(_stmt, "scheduleSearchMode")
                val _columnIndexOfFavoriteModes: Int = l_2.d(_stmt, "favoriteModes")
                val _columnIndexOfAddDate: Int = l_2.d(_stmt, "add_date")
                val _result: MutableList<RecentLineEntity> = mutableListOf<RecentLineEntity>()
                // One entity is built per row, and no rows yields an empty list.
                while (_stmt.s1()) {
                    val _item: RecentLineEntity
                    val _tmpLineId: String
                    _tmpLineId = _stmt.e1(_columnIndexOfLineId)
                    val _tmpOperatorId: String
                    _tmpOperatorId = _stmt.e1(_columnIndexOfOperatorId)
                    val _tmpSName: String
                    _tmpSName = _stmt.e1(_columnIndexOfSName)
                    // Only the fields that are nullable in the entity are checked for NULL before
                    // reading. The other columns are read directly.
                    val _tmpLName: String?
                    if (_stmt.isNull(_columnIndexOfLName)) {
                        _tmpLName = null
                    } else {
                        _tmpLName = _stmt.e1(_columnIndexOfLName)
                    }
                    val _tmpMode: String
                    _tmpMode = _stmt.e1(_columnIndexOfMode)
                    val _tmpColor: String
                    _tmpColor = _stmt.e1(_columnIndexOfColor)
                    val _tmpTextColor: String?
                    if (_stmt.isNull(_columnIndexOfTextColor)) {
                        _tmpTextColor = null
                    } else {
                        _tmpTextColor = _stmt.e1(_columnIndexOfTextColor)
                    }
                    val _tmpImageName: String?
                    if (_stmt.isNull(_columnIndexOfImageName)) {
                        _tmpImageName = null
                    } else {
                        _tmpImageName = _stmt.e1(_columnIndexOfImageName)
                    }
                    val _tmpImageTimestamp: String?
                    if (_stmt.isNull(_columnIndexOfImageTimestamp)) {
                        _tmpImageTimestamp = null
                    } else {
                        _tmpImageTimestamp = _stmt.e1(_columnIndexOfImageTimestamp)
                    }
                    val _tmp: String
                    _tmp = _stmt.e1(_columnIndexOfScheduleSearchModes)
                    val _tmpScheduleSearchModes: List<String>
                    _tmpScheduleSearchModes = __converters.splitStrings(_tmp)
                    val _tmpScheduleSearchMode: String?
                    if (_stmt.isNull(_columnIndexOfScheduleSearchMode)) {
                        _tmpScheduleSearchMode = null
                    } else {
                        _tmpScheduleSearchMode = _stmt.e1(_columnIndexOfScheduleSearchMode)
                    }
                    val _tmp_1: String
                    _tmp_1 = _stmt.e1(_columnIndexOfFavoriteModes)
                    val _tmpFavoriteModes: List<String>
                    _tmpFavoriteModes = __converters.splitStrings(_tmp_1)
                    val _tmpAddDate: Long?
                    if (_stmt.isNull(_columnIndexOfAddDate)) {
                        _tmpAddDate = null
                    } else {
                        _tmpAddDate = _stmt.getLong(_columnIndexOfAddDate)
                    }
                    // Arguments are positional and must follow the RecentLineEntity constructor
                    // order.
                    _item = RecentLineEntity(_tmpLineId,_tmpOperatorId,_tmpSName,_tmpLName,_tmpMode,_tmpColor,_tmpTextColor,_tmpImageName,_tmpImageTimestamp,_tmpScheduleSearchModes,_tmpScheduleSearchMode,_tmpFavoriteModes,_tmpAddDate)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    init {
        this.__db = __db
        this.__insertAdapterOfRecentLineEntity = object : EntityInsertAdapter<RecentLineEntity>() {
            // When a new row clashes on a primary or unique key, SQLite deletes the old row and
            // writes the new one in full instead of failing.
            public override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_lines` (`lineId`,`operatorId`,`sName`,`lName`,`mode`,`color`,`textColor`,`imageName`,`imageTimestamp`,`scheduleSearchModes`,`scheduleSearchMode`,`favoriteModes`,`add_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Positions 1 to 13 follow the column order in createQuery. Each nullable field takes
            // a separate branch at the same position.
            public override fun bind(statement: d_2, entity: RecentLineEntity) {
                statement.V(1, entity.lineId)
                statement.V(2, entity.operatorId)
                statement.V(3, entity.sName)
                val _tmpLName: String? = entity.lName
                if (_tmpLName == null) {
                    statement.z(4)
                } else {
                    statement.V(4, _tmpLName)
                }
                statement.V(5, entity.mode)
                statement.V(6, entity.color)
                val _tmpTextColor: String? = entity.textColor
                if (_tmpTextColor == null) {
                    statement.z(7)
                } else {
                    statement.V(7, _tmpTextColor)
                }
                val _tmpImageName: String? = entity.imageName
                if (_tmpImageName == null) {
                    statement.z(8)
                } else {
                    statement.V(8, _tmpImageName)
                }
                val _tmpImageTimestamp: String? = entity.imageTimestamp
                if (_tmpImageTimestamp == null) {
                    statement.z(9)
                } else {
                    statement.V(9, _tmpImageTimestamp)
                }
                // Written with the same converter that splitStrings reverses on read.
                val _tmp: String = __converters.joinStrings(entity.scheduleSearchModes)
                statement.V(10, _tmp)
                val _tmpScheduleSearchMode: String? = entity.scheduleSearchMode
                if (_tmpScheduleSearchMode == null) {
                    statement.z(11)
                } else {
                    statement.V(11, _tmpScheduleSearchMode)
                }
                val _tmp_1: String = __converters.joinStrings(entity.favoriteModes)
                statement.V(12, _tmp_1)
                val _tmpAddDate: Long? = entity.addDate
                if (_tmpAddDate == null) {
                    statement.z(13)
                } else {
                    statement.w(13, _tmpAddDate)
                }
            }
        }
    }

    companion object {
        fun getDependencies(): List<KClass<*>> = emptyList()
    }
}
