/*
 * Inserts itinerary queries and their travelers through two Room insert adapters built in the init
 * block. Each adapter pairs a fixed INSERT statement with a bind method that fills the
 * placeholders by position. Enums become their constant names, the options map becomes serialized
 * text, and each of the three optional locations is flattened into six columns. The map serializer
 * is assigned before the adapters and is read only when a row is bound.
 */
package app.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.itinerary.TimeBoundType
import app.itinerary.TripType
import app.json.StringHashMapSerializer
import com.calberio.emy.core.database.converters.StringHashMap
import com.calberio.emy.core.database.iv.itinerary.model.ItineraryQueryEntity
import com.calberio.emy.core.database.iv.itinerary.model.TravelerEntity
import kotlin.reflect.KClass

class ItineraryDaoImpl(
    private val database: RoomDatabase
) : ItineraryDao {
    /**
     * Used by the itinerary query adapter to turn the options map into the text stored in column
     * 6.
     */
    private val stringHashMapConverter: StringHashMapSerializer
    private val itineraryQueryInsertAdapter: EntityInsertAdapter<ItineraryQueryEntity>
    private val travelerInsertAdapter: EntityInsertAdapter<TravelerEntity>

    /**
     * The when over the enum is exhaustive, so a new TimeBoundType constant will not compile until
     * it gets its stored name here; e.g. ARRIVE_AT is stored as "ARRIVE_AT".
     */
    fun timeTypeToString(value: TimeBoundType): String {
        return when (value) {
            TimeBoundType.LEAVE_AT -> "LEAVE_AT"
            TimeBoundType.ARRIVE_AT -> "ARRIVE_AT"
        }
    }

    fun queryTypeToString(value: TripType): String {
        return when (value) {
            TripType.SINGLE -> "SINGLE"
            TripType.ROUND_TRIP_START -> "ROUND_TRIP_START"
            TripType.ROUND_TRIP_END -> "ROUND_TRIP_END"
        }
    }

    /**
     * Picks the SQLite binding from the runtime type. Float widens to double, Int to long and
     * Boolean to 1 or 0, and any other non-null value is bound as its toString text; e.g. true
     * becomes 1, and a Double of 48.5 is bound as 48.5.
     */
    private fun bindColumn(statement: SQLiteStatement, index: Int, value: Any?) {
        when (value) {
            // A null value binds SQL NULL, including one that comes from a safe call on a missing
            // location.
            null -> statement.bindNull(index)
            is Double -> statement.bindDouble(index, value)
            is Float -> statement.bindDouble(index, value.toDouble())
            is Long -> statement.bindLong(index, value)
            is Int -> statement.bindLong(index, value.toLong())
            is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
            else -> statement.bindText(index, value.toString())
        }
    }

    fun destinationTypeToString(value: ItineraryQueryEntity.DestinationType): String {
        return when (value) {
            ItineraryQueryEntity.DestinationType.FROM_TO -> "FROM_TO"
            ItineraryQueryEntity.DestinationType.TO -> "TO"
        }
    }

    init {
        val stringHashMapConverter: StringHashMapSerializer = StringHashMapSerializer()
        this.stringHashMapConverter = stringHashMapConverter
        this.itineraryQueryInsertAdapter = object : EntityInsertAdapter<ItineraryQueryEntity>() {
            public override fun createQuery(): String {
                // nullif(?, 0) sends a uid of 0 as NULL, so no row is written with key 0; any
                // other uid, e.g. 7, goes in as given. OR ABORT makes a conflicting insert fail
                // and undo this statement's changes.
                return "INSERT OR ABORT INTO `itinerary_query` (`uid`,`startDate`,`endDate`,`itineraryStepType`,`queryType`,`itineraryOptions`,`type`,`from_uid`,`from_latitude`,`from_longitude`,`from_name`,`from_description`,`from_fullName`,`to_uid`,`to_latitude`,`to_longitude`,`to_name`,`to_description`,`to_fullName`,`via_uid`,`via_latitude`,`via_longitude`,`via_name`,`via_description`,`via_fullName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Indexes 1 to 25 must follow the column order in createQuery; moving a column there
            // means renumbering every bind after it.
            public override fun bind(statement: SQLiteStatement, entity: ItineraryQueryEntity) {
                statement.bindLong(1, entity.uid)
                val startDate: String? = entity.startDate
                if (startDate == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, startDate)
                }
                val endDate: String? = entity.endDate
                if (endDate == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, endDate)
                }
                // Enum columns hold the constant name rather than the ordinal, so reordering an
                // enum leaves stored rows readable.
                statement.bindText(4, queryTypeToString(entity.itineraryStepType))
                statement.bindText(5, timeTypeToString(entity.queryType))
                // Column 6 is NULL whenever no serialized text results, as with a null options
                // map.
                val itineraryOptions: StringHashMap? = entity.itineraryOptions
                var serialize: String? = null
                if (itineraryOptions != null) {
                    serialize = this@ItineraryDaoImpl.stringHashMapConverter.serialize(itineraryOptions)
                }
                if (serialize == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, serialize)
                }
                statement.bindText(7, destinationTypeToString(entity.type))
                // The start point, destination and via columns follow the location fields in order
                val from = entity.from
                // When from is null, every safe call yields null and columns 8 to 13 all bind
                // NULL; the to and via groups follow the same rule at 14 to 19 and 20 to 25.
                bindColumn(statement, 8, from?.uid)
                bindColumn(statement, 9, from?.latitude)
                bindColumn(statement, 10, from?.longitude)
                bindColumn(statement, 11, from?.name)
                bindColumn(statement, 12, from?.description)
                bindColumn(statement, 13, from?.fullName)
                val to = entity.to
                bindColumn(statement, 14, to?.uid)
                bindColumn(statement, 15, to?.latitude)
                bindColumn(statement, 16, to?.longitude)
                bindColumn(statement, 17, to?.name)
                bindColumn(statement, 18, to?.description)
                bindColumn(statement, 19, to?.fullName)
                val via = entity.via
                bindColumn(statement, 20, via?.uid)
                bindColumn(statement, 21, via?.latitude)
                bindColumn(statement, 22, via?.longitude)
                bindColumn(statement, 23, via?.name)
                bindColumn(statement, 24, via?.description)
                bindColumn(statement, 25, via?.fullName)
            }
        }
        this.travelerInsertAdapter = object : EntityInsertAdapter<TravelerEntity>() {
            public override fun createQuery(): String {
                // Only uid goes through nullif; queryId is bound as given, so a queryId of 0 is
                // stored as 0.
                return "INSERT OR ABORT INTO `traveler` (`uid`,`queryId`,`age`,`accessibilityProfile`) VALUES (nullif(?, 0),?,?,?)"
            }

            public override fun bind(statement: SQLiteStatement, entity: TravelerEntity) {
                statement.bindLong(1, entity.uid)
                statement.bindLong(2, entity.queryId)
                // A null age is stored as NULL rather than 0, which keeps an unknown age distinct
                // from age zero.
                val age: Int? = entity.age
                if (age == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, age.toLong())
                }
                statement.bindLong(4, (if (entity.accessibilityProfile) 1 else 0).toLong())
            }
        }
    }

    companion object {
        fun getMigrations(): List<KClass<*>> {
            return emptyList()
        }
    }
}
