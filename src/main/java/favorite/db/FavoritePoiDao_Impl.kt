package favorite.db

import androidx.room.b0_2
import androidx.room.g_2
import com.calberio.emy.core.database.iv.favorites.models.FavoritePoiEntity
import kotlin.reflect.KClass
import poi.PoiType
import y9.d_2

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
  private val db: b0_2
) : FavoritePoiDao {
  /**
   * INSERT OR ABORT: a conflict aborts instead of replacing. Indices follow createQuery: lat and
   * lon are 5 and 6, and type is 7.
   */
  private val __insertionAdapterOfFavoritepoientity:
      g_2<FavoritePoiEntity> =
      object : g_2<FavoritePoiEntity>() {
    public override fun bind(statement: d_2, entity: FavoritePoiEntity) {
      statement.V(1, entity.uid)
      statement.V(2, entity.poiId)
      statement.V(3, entity.name)
      val _tmpStreet: String? = entity.street
      if (_tmpStreet == null) {
        statement.z(4)
      }
      else {
        statement.V(4, _tmpStreet)
      }
      statement.t(5, entity.lat)
      statement.t(6, entity.lon)
      // type has no null branch; the enum is always written by name.
      statement.V(7, __PoiType_poiTypeToString(entity.type))
      val _tmpCategoryId: String? = entity.categoryId
      if (_tmpCategoryId == null) {
        statement.z(8)
      }
      else {
        statement.V(8, _tmpCategoryId)
      }
      val _tmpLogoUrl: String? = entity.logoUrl
      if (_tmpLogoUrl == null) {
        statement.z(9)
      }
      else {
        statement.V(9, _tmpLogoUrl)
      }
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.z(10)
      }
      else {
        statement.V(10, _tmpCity)
      }
      val _tmpPostalCode: String? = entity.postalCode
      if (_tmpPostalCode == null) {
        statement.z(11)
      }
      else {
        statement.V(11, _tmpPostalCode)
      }
    }

    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_poi` (`uid`,`poi_id`,`name`,`street`,`lat`,`lon`,`type`,`categoryId`,`logoUrl`,`city`,`postalCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * The when is exhaustive with no else, so a new PoiType constant does not compile until it is
   * mapped here. Each string equals its constant's name and is what the type column holds; keep
   * stored values stable.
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
