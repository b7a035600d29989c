/*
 * Writes search history entries, and the places and lines they refer to, into three tables, with
 * one Room insert adapter per entity built in the init block. All three statements use INSERT OR
 * REPLACE, so a row that conflicts with a stored one on a unique key deletes that row and takes
 * its place instead of failing. The three converters are built first. The adapters read them
 * through the outer instance each time a row is bound, turning the timestamp, the mode list and
 * the single line mode into text.
 */
package app.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.json.EntityTypeConverter
import app.json.ModeListSerializer
import app.json.TransportModeSerializer
import com.calberio.emy.core.database.iv.searchhistory.SearchHistoryEntity
import com.calberio.emy.core.database.iv.searchhistory.SearchHistoryLineEntity
import com.calberio.emy.core.database.iv.searchhistory.SearchHistoryPlaceEntity
import kotlin.reflect.KClass

class SearchHistoryDaoImpl(
    private val database: RoomDatabase
) : SearchHistoryDao {
    /**
     * Turns addedAt into the text stored in search_history; a null result binds NULL.
     */
    private val entityTypeConverter: EntityTypeConverter
    private val placeModesConverter: ModeListSerializer
    private val lineModeConverter: TransportModeSerializer
    private val searchHistoryInsertAdapter: EntityInsertAdapter<SearchHistoryEntity>
    private val searchHistoryPlaceInsertAdapter: EntityInsertAdapter<SearchHistoryPlaceEntity>
    private val searchHistoryLineInsertAdapter: EntityInsertAdapter<SearchHistoryLineEntity>

    /**
     * The converters are assigned before the adapters that use them, so every bind call finds them
     * set.
     */
    init {
        val entityTypeConverter: EntityTypeConverter = EntityTypeConverter()
        this.entityTypeConverter = entityTypeConverter
        val modeListSerializer: ModeListSerializer = ModeListSerializer()
        this.placeModesConverter = modeListSerializer
        val transportModeSerializer: TransportModeSerializer = TransportModeSerializer()
        this.lineModeConverter = transportModeSerializer
        this.searchHistoryInsertAdapter = object : EntityInsertAdapter<SearchHistoryEntity>() {
            public override fun createQuery(): String {
                // Re-inserting a conflicting entry replaces the old row, so the stored addedAt is
                // the one from the latest insert.
                return "INSERT OR REPLACE INTO `search_history` (`entityType`,`entityId`,`addedAt`) VALUES (?,?,?)"
            }

            // Placeholders 1 to 3 follow the column list above; entityType and entityId are bound
            // as text directly, with no NULL branch.
            public override fun bind(statement: SQLiteStatement, entity: SearchHistoryEntity) {
                statement.bindText(1, entity.entityType)
                statement.bindText(2, entity.entityId)
                val addedAt: String? = this@SearchHistoryDaoImpl.entityTypeConverter.convert(entity.addedAt)
                if (addedAt == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, addedAt)
                }
            }
        }
        this.searchHistoryPlaceInsertAdapter = object : EntityInsertAdapter<SearchHistoryPlaceEntity>() {
            public override fun createQuery(): String {
                // There are ten placeholders, bound by position below. internalId, description,
                // fullName and logo get NULL when absent; the other columns are bound directly.
                return "INSERT OR REPLACE INTO `search_history_place` (`uid`,`internalId`,`latitude`,`longitude`,`name`,`description`,`fullName`,`type`,`logo`,`modes`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            }

            public override fun bind(statement: SQLiteStatement, entity: SearchHistoryPlaceEntity) {
                statement.bindText(1, entity.uid)
                val internalId: String? = entity.internalId
                if (internalId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, internalId)
                }
                // Coordinates are bound as doubles rather than text.
                statement.bindDouble(3, entity.latitude)
                statement.bindDouble(4, entity.longitude)
                statement.bindText(5, entity.name)
                val description: String? = entity.description
                if (description == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, description)
                }
                val fullName: String? = entity.fullName
                if (fullName == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, fullName)
                }
                statement.bindText(8, entity.type)
                val logo: String? = entity.logo
                if (logo == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, logo)
                }
                // modes has no NULL branch: the serialized list is passed straight to bindText.
                statement.bindText(10, this@SearchHistoryDaoImpl.placeModesConverter.serialize(entity.modes))
            }
        }
        this.searchHistoryLineInsertAdapter = object : EntityInsertAdapter<SearchHistoryLineEntity>() {
            public override fun createQuery(): String {
                // There are nine placeholders. name, subTitle and fullName may be NULL, while
                // internalId, color, textColor and shortName are always bound as text.
                return "INSERT OR REPLACE INTO `search_history_line` (`uid`,`name`,`subTitle`,`fullName`,`internalId`,`mode`,`color`,`textColor`,`shortName`) VALUES (?,?,?,?,?,?,?,?,?)"
            }

            public override fun bind(statement: SQLiteStatement, entity: SearchHistoryLineEntity) {
                statement.bindText(1, entity.uid)
                val name: String? = entity.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                val subTitle: String? = entity.subTitle
                if (subTitle == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, subTitle)
                }
                val fullName: String? = entity.fullName
                if (fullName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, fullName)
                }
                statement.bindText(5, entity.internalId)
                // The line's mode is stored as the text from lineModeConverter, with no NULL
                // branch.
                statement.bindText(6, this@SearchHistoryDaoImpl.lineModeConverter.serialize(entity.mode))
                statement.bindText(7, entity.color)
                statement.bindText(8, entity.textColor)
                statement.bindText(9, entity.shortName)
            }
        }
    }

    companion object {
        /**
         * Returns an empty list, so this DAO reports no migration classes.
         */
        fun getMigrations(): List<KClass<*>> {
            return emptyList()
        }
    }
}
