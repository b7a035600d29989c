/*
 * Implements RecentSchedulesDao on a Room database by preparing an insert adapter for the
 * recent_schedules table. The init block stores the database and builds the adapter. For each
 * entity, the adapter's bind step fills one placeholder per column. The enum type is written
 * through a when-mapping, the transport mode through TransportModeSerializer, and the optional
 * subnetwork as two flat columns.
 */
package app.schedules.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.json.TransportModeSerializer
import app.schedules.model.ItemType
import com.calberio.emy.core.database.iv.journey.model.SubnetworkEntity
import com.calberio.emy.core.database.iv.schedules.model.RecentSchedulesEntity
import kotlin.reflect.KClass

public class RecentSchedulesDaoImpl(
    __db: RoomDatabase,
) : RecentSchedulesDao {
    private val __db: RoomDatabase

    /**
     * Built once in init; pairs the insert SQL with the per-entity binding below.
     */
    private val __insertAdapterOfRecentSchedulesEntity: EntityInsertAdapter<RecentSchedulesEntity>

    /**
     * Turns the entity's transport mode into the text stored in the mode column.
     */
    private val __converters: TransportModeSerializer =
        TransportModeSerializer()

    init {
        this.__db = __db
        this.__insertAdapterOfRecentSchedulesEntity =
            object : EntityInsertAdapter<RecentSchedulesEntity>() {
                // A uid of 0 is sent through nullif and stored as NULL, any other uid as is; OR
                // REPLACE replaces a row that clashes on a unique key instead of failing.
                protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_schedules` (`uid`,`id`,`name`,`subTitle`,`type`,`mode`,`color`,`text_color`,`s_name`,`sub_networkid`,`sub_networkname`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

                // Placeholders are bound in column order 1 to 11; each nullable field binds NULL
                // when absent.
                protected override fun bind(statement: SQLiteStatement, entity: RecentSchedulesEntity) {
                    statement.bindLong(1, entity.uid)
                    statement.bindText(2, entity.id)
                    statement.bindText(3, entity.name)
                    val _tmpSubTitle: String? = entity.subTitle
                    if (_tmpSubTitle == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpSubTitle)
                    }
                    // The enum is stored by constant name, so ItemType.LINE becomes "LINE".
                    statement.bindText(5, this@RecentSchedulesDaoImpl.__ItemType_enumToString(entity.type))
                    val _tmp: String = this@RecentSchedulesDaoImpl.__converters.serialize(entity.mode)
                    statement.bindText(6, _tmp)
                    // Int colors are widened to Long because integers are bound through bindLong.
                    val _tmpColor: Int? = entity.color
                    if (_tmpColor == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, _tmpColor.toLong())
                    }
                    val _tmpTextColor: Int? = entity.textColor
                    if (_tmpTextColor == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, _tmpTextColor.toLong())
                    }
                    val _tmpSName: String? = entity.sName
                    if (_tmpSName == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, _tmpSName)
                    }
                    // The subnetwork occupies columns 10 and 11; when it is null, both columns get
                    // NULL.
                    val _tmpSubNetwork: SubnetworkEntity? = entity.subNetwork
                    if (_tmpSubNetwork != null) {
                        statement.bindText(10, _tmpSubNetwork.id)
                        statement.bindText(11, _tmpSubNetwork.name)
                    } else {
                        statement.bindNull(10)
                        statement.bindNull(11)}
                }
            }}

    /**
     * The when is exhaustive over ItemType, so a new constant without a branch fails to compile.
     */
    private fun __ItemType_enumToString(_value: ItemType): String = when (_value) {
        ItemType.LINE -> "LINE"
        ItemType.STOPAREA -> "STOPAREA"
    }

    public companion object {
        /**
         * No migration classes are registered.
         */
        public fun getMigrations(): List<KClass<*>> = emptyList()
    }
}
