package favorite.db

import androidx.room.b0_2
import androidx.room.f_2
import androidx.room.g_2
import com.calberio.emy.core.database.iv.favorites.models.FavoriteStopEntity
import app.json.EntityTypeConverter
import app.json.TransportModeSerializer
import kotlin.reflect.KClass
import transport.Mode
import y9.d_2

/**
 * Room DAO implementation for [FavoriteStopEntity] records
 * in the `favorite_stop` table.
 *
 * Holds the insert and update bindings of favorite stops. [Mode] values are
 * stored through [TransportModeSerializer] and dates through [EntityTypeConverter].
 *
 * @property db The Room database.
 *
 * @see FavoriteStopDao
 * @see FavoriteStopEntity
 */
public class FavoriteStopDao_Impl(
  private val db: b0_2
) : FavoriteStopDao {
  /**
   * fromDate converts creationDate and updateDate. A null result takes the null branch for columns
   * 9 and 10.
   */
  private val __timestampConverter: EntityTypeConverter = EntityTypeConverter()

  private val __converter: TransportModeSerializer = TransportModeSerializer()

  /**
   * INSERT OR ABORT: a conflict aborts rather than replaces. Bind indices are 1-based in
   * createQuery column order, and slots 1 to 11 are the same in the update adapter.
   */
  private val __insertionAdapterOfFavoritestopentity:
      g_2<FavoriteStopEntity> =
      object : g_2<FavoriteStopEntity>() {
    public override fun bind(statement: d_2, entity: FavoriteStopEntity) {
      statement.V(1, entity.uid)
      statement.V(2, entity.stopId)
      statement.V(3, entity.name)
      statement.t(4, entity.lat)
      statement.t(5, entity.lon)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.z(6)
      }
      else {
        statement.V(6, _tmpCity)
      }
      val _tmp: Mode? = entity.mode
      // A null mode and a null result from serialize both go to the null branch of column 7.
      val _tmp_1: String? = if (_tmp == null) {
        null
      }
      else __converter.serialize(_tmp)
      if (_tmp_1 == null) {
        statement.z(7)
      }
      else {
        statement.V(7, _tmp_1)
      }
      // lines is bound with no null check.
      statement.V(8, entity.lines)
      val _tmp_2: String? = __timestampConverter.fromDate(entity.creationDate)
      if (_tmp_2 == null) {
        statement.z(9)
      }
      else {
        statement.V(9, _tmp_2)
      }
      val _tmp_3: String? = __timestampConverter.fromDate(entity.updateDate)
      if (_tmp_3 == null) {
        statement.z(10)
      }
      else {
        statement.V(10, _tmp_3)
      }
      val _tmpInStopAreaId: String? = entity.inStopAreaId
      if (_tmpInStopAreaId == null) {
        statement.z(11)
      }
      else {
        statement.V(11, _tmpInStopAreaId)
      }
    }

    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_stop` (`uid`,`stop_id`,`name`,`lat`,`lon`,`city`,`mode`,`lines`,`creation_date`,`update_date`,`in_stop_area_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * UPDATE OR ABORT binds twelve values: eleven for SET, then the WHERE uid.
   */
  private val __updateAdapterOfFavoritestopentity:
      f_2<FavoriteStopEntity> =
      object : f_2<FavoriteStopEntity>() {
    public override fun bind(statement: d_2, entity: FavoriteStopEntity) {
      statement.V(1, entity.uid)
      statement.V(2, entity.stopId)
      statement.V(3, entity.name)
      statement.t(4, entity.lat)
      statement.t(5, entity.lon)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.z(6)
      }
      else {
        statement.V(6, _tmpCity)
      }
      val _tmp: Mode? = entity.mode
      val _tmp_1: String? = if (_tmp == null) {
        null
      }
      else __converter.serialize(_tmp)
      if (_tmp_1 == null) {
        statement.z(7)
      }
      else {
        statement.V(7, _tmp_1)
      }
      statement.V(8, entity.lines)
      val _tmp_2: String? = __timestampConverter.fromDate(entity.creationDate)
      if (_tmp_2 == null) {
        statement.z(9)
      }
      else {
        statement.V(9, _tmp_2)
      }
      val _tmp_3: String? = __timestampConverter.fromDate(entity.updateDate)
      if (_tmp_3 == null) {
        statement.z(10)
      }
      else {
        statement.V(10, _tmp_3)
      }
      val _tmpInStopAreaId: String? = entity.inStopAreaId
      if (_tmpInStopAreaId == null) {
        statement.z(11)
      }
      else {
        statement.V(11, _tmpInStopAreaId)
      }
      // The key is the entity's own uid, so the matching row is updated and SET writes uid back
      // unchanged. An unknown uid matches no row, and nothing changes.
      statement.V(12, entity.uid)
    }

    protected override fun createQuery(): String =
        "UPDATE OR ABORT `favorite_stop` SET `uid` = ?,`stop_id` = ?,`name` = ?,`lat` = ?,`lon` = ?,`city` = ?,`mode` = ?,`lines` = ?,`creation_date` = ?,`update_date` = ?,`in_stop_area_id` = ? WHERE `uid` = ?"
  }

  // Required converter type definitions
  public companion object {
    /**
     * Return required converter types
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
