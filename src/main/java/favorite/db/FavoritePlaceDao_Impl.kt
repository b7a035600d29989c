package favorite.db

import androidx.room.b0_2
import androidx.room.f_2
import androidx.room.g_2
import com.calberio.emy.core.database.iv.favorites.models.FavoritePlaceEntity
import kotlin.reflect.KClass
import y9.d_2

/**
 * Room DAO implementation for [FavoritePlaceEntity] records
 * in the `favorite_place` table.
 *
 * Holds the insert and update bindings of favorite places.
 *
 * @property db The Room database.
 *
 * @see FavoritePlaceDao
 * @see FavoritePlaceEntity
 */
public class FavoritePlaceDao_Impl(
  private val db: b0_2
) : FavoritePlaceDao {
  /**
   * Bind indices are 1-based in createQuery column order. Slots 1 to 9 match the update adapter's,
   * so change both together with the schema.
   */
  private val __insertionAdapterOfFavoriteplaceentity:
      g_2<FavoritePlaceEntity> =
      object : g_2<FavoritePlaceEntity>() {
    public override fun bind(statement: d_2, entity: FavoritePlaceEntity) {
      statement.V(1, entity.uid)
      statement.V(2, entity.placeId)
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.z(3)
      }
      else {
        statement.V(3, _tmpName)
      }
      // latitude and longitude have no null check; they are bound directly.
      statement.t(4, entity.latitude)
      statement.t(5, entity.longitude)
      val _tmpStreet: String? = entity.street
      if (_tmpStreet == null) {
        statement.z(6)
      }
      else {
        statement.V(6, _tmpStreet)
      }
      statement.V(7, entity.type)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.z(8)
      }
      else {
        statement.V(8, _tmpCity)
      }
      val _tmpPostalCode: String? = entity.postalCode
      if (_tmpPostalCode == null) {
        statement.z(9)
      }
      else {
        statement.V(9, _tmpPostalCode)
      }
    }

    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_place` (`uid`,`place_id`,`name`,`latitude`,`longitude`,`street`,`type`,`city`,`postalCode`) VALUES (?,?,?,?,?,?,?,?,?)"
  }

  /**
   * UPDATE OR ABORT binds ten values: nine for SET and a tenth for the WHERE clause. A conflict
   * aborts rather than replaces.
   */
  private val __updateAdapterOfFavoriteplaceentity:
      f_2<FavoritePlaceEntity> =
      object : f_2<FavoritePlaceEntity>() {
    public override fun bind(statement: d_2, entity: FavoritePlaceEntity) {
      statement.V(1, entity.uid)
      statement.V(2, entity.placeId)
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.z(3)
      }
      else {
        statement.V(3, _tmpName)
      }
      statement.t(4, entity.latitude)
      statement.t(5, entity.longitude)
      val _tmpStreet: String? = entity.street
      if (_tmpStreet == null) {
        statement.z(6)
      }
      else {
        statement.V(6, _tmpStreet)
      }
      statement.V(7, entity.type)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.z(8)
      }
      else {
        statement.V(8, _tmpCity)
      }
      val _tmpPostalCode: String? = entity.postalCode
      if (_tmpPostalCode == null) {
        statement.z(9)
      }
      else {
        statement.V(9, _tmpPostalCode)
      }
      // The WHERE uid comes from the entity itself, so only the row with this uid is updated. An
      // unknown uid changes no row, and SET rewrites uid to the same value.
      statement.V(10, entity.uid)
    }

    protected override fun createQuery(): String =
        "UPDATE OR ABORT `favorite_place` SET `uid` = ?,`place_id` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`street` = ?,`type` = ?,`city` = ?,`postalCode` = ? WHERE `uid` = ?"
  }

  // Required converter type definitions
  public companion object {
    /**
     * Return required converter types
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
