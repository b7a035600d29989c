/*
 * Maps a FavoritePoiEntity onto an insert into favorite_poi, binding eleven values in the column
 * order of the query. The PoiType enum is written as text by an exhaustive when over its
 * constants. street, categoryId, logoUrl, city and postalCode become NULL when absent, while name
 * and type are always bound as text.
 */
package favorite.db

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import com.calberio.emy.core.database.iv.favorites.models.FavoritePoiEntity
import kotlin.reflect.KClass
import poi.PoiType
import androidx.sqlite.SQLiteStatement

/**
 * Room DAO implementation for [FavoritePoiEntity] records
 * in the `favorite_poi` table.
 *
 * The [PoiType] enum is stored by name through [__PoiType_poiTypeToString].
 *
 * @property db The Room database.
 *
 * @see FavoritePoiDao
 * @see FavoritePoiEntity
 * @see PoiType
 */
public class FavoritePoiDao_Impl(
  private val db: RoomDatabase
) : FavoritePoiDao {
  private val __insertionAdapterOfFavoritepoientity:
      EntityInsertAdapter<FavoritePoiEntity> =
      object : EntityInsertAdapter<FavoritePoiEntity>() {
    // uid, poiId and name are bound with no NULL branch. lat and lon go in as doubles at indices 5
    // and 6.
    public override fun bind(statement: SQLiteStatement, entity: FavoritePoiEntity) {
      statement.bindText(1, entity.uid)
      statement.bindText(2, entity.poiId)
      statement.bindText(3, entity.name)
      val _tmpStreet: String? = entity.street
      if (_tmpStreet == null) {
        statement.bindNull(4)
      }
      else {
        statement.bindText(4, _tmpStreet)
      }
      statement.bindDouble(5, entity.lat)
      statement.bindDouble(6, entity.lon)
      // Column 7 always gets one of the nine names produced by the mapping function below, never
      // NULL.
      statement.bindText(7, __PoiType_poiTypeToString(entity.type))
      val _tmpCategoryId: String? = entity.categoryId
      if (_tmpCategoryId == null) {
        statement.bindNull(8)
      }
      else {
        statement.bindText(8, _tmpCategoryId)
      }
      val _tmpLogoUrl: String? = entity.logoUrl
      if (_tmpLogoUrl == null) {
        statement.bindNull(9)
      }
      else {
        statement.bindText(9, _tmpLogoUrl)
      }
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.bindNull(10)
      }
      else {
        statement.bindText(10, _tmpCity)
      }
      val _tmpPostalCode: String? = entity.postalCode
      if (_tmpPostalCode == null) {
        statement.bindNull(11)
      }
      else {
        statement.bindText(11, _tmpPostalCode)
      }
    }

    // With OR ABORT, a row that breaks a constraint of favorite_poi aborts only this statement and
    // undoes its changes.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_poi` (`uid`,`poi_id`,`name`,`street`,`lat`,`lon`,`type`,`categoryId`,`logoUrl`,`city`,`postalCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Maps each constant to a string equal to its name, for example PoiType.PARK_AND_RIDE to
   * "PARK_AND_RIDE". The when is used as an expression with no else branch, so a new PoiType
   * constant stops compilation until a case for it is added here.
   */
  private fun __PoiType_poiTypeToString(_value: PoiType): String {
    val _result: String = when (_value) {
      PoiType.POI -> "POI"
      PoiType.PARK -> "PARK"
      PoiType.PARK_AND_RIDE -> "PARK_AND_RIDE"
      PoiType.BIKE_PARK -> "BIKE_PARK"
      PoiType.SECURE_BIKE_PARK -> "SECURE_BIKE_PARK"
      PoiType.BIKE_SHARING_STATION -> "BIKE_SHARING_STATION"
      PoiType.KICK_SCOOTER_STATION -> "KICK_SCOOTER_STATION"
      PoiType.CAR_SHARING_STATION -> "CAR_SHARING_STATION"
      PoiType.FREE_FLOATING -> "FREE_FLOATING"
    }
    return _result
  }

  // Required converter type definitions
  public companion object {
    /**
     * Return required converter types
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
