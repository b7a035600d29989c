/*
 * Holds a Room database handle and an insert adapter that flattens each JourneyEntity into a
 * 26-column `journey` row. Dates pass through an EntityTypeConverter into text, and booleans
 * become 1 or 0. Four embedded groups (co2, nox, pm10 and bike_info) are spread across prefixed
 * columns. The co2 group is required, while nox, pm10 and bike info are optional. An absent group
 * is written as NULL in every one of its columns.
 */
package app.journey.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import com.calberio.emy.core.database.iv.journey.model.BikeInfoEntity
import com.calberio.emy.core.database.iv.journey.model.EnvironmentalEntity
import com.calberio.emy.core.database.iv.journey.model.JourneyEntity
import kotlin.reflect.KClass
import app.json.EntityTypeConverter
import app.json.TransportModeSerializer

class JourneyDaoImpl(
  __db: RoomDatabase,
) : JourneyDao {
  private val __db: RoomDatabase

  /**
   * Turns startDate and arrivalDate into text; a null result is bound as NULL.
   */
  private val typeConverter: EntityTypeConverter = EntityTypeConverter()

  private val sectionConverter: TransportModeSerializer = TransportModeSerializer()

  private val __insertionAdapterOfJourneyEntity: EntityInsertAdapter<JourneyEntity>

  init {
    this.__db = __db
    this.__insertionAdapterOfJourneyEntity = object : EntityInsertAdapter<JourneyEntity>() {
      // The 26 columns match 26 placeholders: 11 plain fields, four for co2, four each for nox and
      // pm10, and three for bike_info. A uid of 0 is sent as NULL by nullif(?, 0).
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `journey` (`uid`,`id`,`startDate`,`arrivalDate`,`duration`,`totalWalkingTime`,`summaryCode`,`canShowSummary`,`fareAvailability`,`stepType`,`jsonEncoded`,`co2_uid`,`co2_value`,`co2_carValue`,`co2_deltaPercentage`,`nox_uid`,`nox_value`,`nox_carValue`,`nox_deltaPercentage`,`pm10_uid`,`pm10_value`,`pm10_carValue`,`pm10_deltaPercentage`,`bike_info_uid`,`bike_info_bikeCriterion`,`bike_info_duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      protected override fun bind(statement: SQLiteStatement, entity: JourneyEntity) {
        statement.bindLong(1, entity.uid)
        statement.bindText(2, entity.id)
        val _tmp: String? = typeConverter.convert(entity.startDate)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        val _tmp_1: String? = typeConverter.convert(entity.arrivalDate)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_1)
        }
        statement.bindLong(5, entity.duration)
        if (entity.totalWalkingTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.totalWalkingTime)
        }
        statement.bindText(7, entity.summaryCode)
        // Booleans are stored as integers, so a canShowSummary of true binds 1 and false binds 0;
        // fareAvailability below follows the same rule.
        val _tmp_2: Int = if (entity.canShowSummary) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.fareAvailability) 1 else 0
        statement.bindLong(9, _tmp_3.toLong())
        statement.bindText(10, entity.stepType)
        statement.bindText(11, entity.jsonEncoded)
        // co2 is not nullable, so its four columns are always filled. Only its carValue can be
        // NULL, and it passes through toLong().
        val _tmpCo2: EnvironmentalEntity = entity.co2
        statement.bindLong(12, _tmpCo2.uid)
        statement.bindDouble(13, _tmpCo2.`value`)
        if (_tmpCo2.carValue == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpCo2.carValue.toLong())
        }
        statement.bindLong(15, _tmpCo2.deltaPercentage)
        // An absent nox group binds NULL to every slot from 16 to 19, its uid included; pm10 below
        // does the same for slots 20 to 23.
        val _tmpNox: EnvironmentalEntity? = entity.nox
        if (_tmpNox != null) {
          statement.bindLong(16, _tmpNox.uid)
          statement.bindDouble(17, _tmpNox.`value`)
          if (_tmpNox.carValue == null) {
            statement.bindNull(18)
          } else {
            statement.bindLong(18, _tmpNox.carValue.toLong())
          }
          statement.bindLong(19, _tmpNox.deltaPercentage)
        } else {
          statement.bindNull(16)
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
        }
        val _tmpPm10: EnvironmentalEntity? = entity.pm10
        if (_tmpPm10 != null) {
          statement.bindLong(20, _tmpPm10.uid)
          statement.bindDouble(21, _tmpPm10.`value`)
          if (_tmpPm10.carValue == null) {
            statement.bindNull(22)
          } else {
            statement.bindLong(22, _tmpPm10.carValue.toLong())
          }
          statement.bindLong(23, _tmpPm10.deltaPercentage)
        } else {
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
        }
        // When bikeInfo is present, bikeCriterion is always bound and duration may still be NULL.
        // When it is absent, slots 24 to 26 are all NULL.
        val _tmpBikeInfo: BikeInfoEntity? = entity.bikeInfo
        if (_tmpBikeInfo != null) {
          statement.bindLong(24, _tmpBikeInfo.uid)
          statement.bindText(25, _tmpBikeInfo.bikeCriterion)
          if (_tmpBikeInfo.duration == null) {
            statement.bindNull(26)
          } else {
            statement.bindText(26, _tmpBikeInfo.duration)
          }
        } else {
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
        }
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
