package favorite.db

import androidx.room.b0_2
import androidx.room.g_2
import com.calberio.emy.core.database.iv.favorites.models.FavoriteLineEntity
import com.calberio.emy.core.database.iv.journey.model.SubnetworkEntity
import app.json.TransportModeSerializer
import kotlin.reflect.KClass
import transport.Mode
import y9.d_2

/**
 * Room DAO implementation for [FavoriteLineEntity] records
 * in the `favorite_line` table.
 *
 * [Mode] values are stored through [TransportModeSerializer]; the optional
 * subnetwork is bound to the `subnetwork_id` and `subnetwork_name` columns.
 *
 * @property db The Room database.
 *
 * @see FavoriteLineDao
 * @see FavoriteLineEntity
 */
public class FavoriteLineDao_Impl(
  private val db: b0_2
) : FavoriteLineDao {
  private val __converter: TransportModeSerializer = TransportModeSerializer()

  /**
   * INSERT OR ABORT: a constraint conflict aborts the statement instead of replacing the row. Bind
   * indices are 1-based and follow the column order in createQuery.
   */
  private val __insertionAdapterOfFavoritelineentity:
      g_2<FavoriteLineEntity> =
      object : g_2<FavoriteLineEntity>() {
    public override fun bind(statement: d_2, entity: FavoriteLineEntity) {
      statement.V(1, entity.uid)
      statement.V(2, entity.lineId)
      statement.w(3, entity.color)
      statement.w(4, entity.textColor)
      statement.V(5, entity.lName)
      statement.V(6, entity.sName)
      val _tmpSubTitle: String? = entity.subTitle
      if (_tmpSubTitle == null) {
        statement.z(7)
      }
      else {
        statement.V(7, _tmpSubTitle)
      }

      val _tmp: Mode? = entity.mode
      // A null mode and a null result from serialize both take the null branch for column 8, mode.
      val _tmp_1: String? = if (_tmp == null) {
        null
      }
      else __converter.serialize(_tmp)
      if (_tmp_1 == null) {
        statement.z(8)
      }
      else {
        statement.V(8, _tmp_1)
      }

      val _tmpA11yFlags: String? = entity.a11yFlags
      if (_tmpA11yFlags == null) {
        statement.z(9)
      }
      else {
        statement.V(9, _tmpA11yFlags)
      }

      val _tmpSubNetwork: SubnetworkEntity? = entity.subNetwork
      // id and name come from one object, so subnetwork_id and subnetwork_name are either both set
      // or both left null.
      if (_tmpSubNetwork != null) {
        statement.V(10, _tmpSubNetwork.id)
        statement.V(11, _tmpSubNetwork.name)
      }
      else {
        statement.z(10)
        statement.z(11)
      }
    }

    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_line` (`uid`,`line_id`,`color`,`text_color`,`l_name`,`s_name`,`subTitle`,`mode`,`a11yFlags`,`subnetwork_id`,`subnetwork_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
  }

  // Required converter type definitions
  public companion object {
    /**
     * Return required converter types
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
