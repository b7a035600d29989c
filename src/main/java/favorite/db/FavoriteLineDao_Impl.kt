/*
 * Maps a FavoriteLineEntity onto an insert into the favorite_line table. The insert adapter gives
 * the SQL text through createQuery and fills its eleven placeholders in bind. The transport mode
 * is turned into text with the serializer, and the optional subnetwork is split into two columns.
 * The order of the bind calls must match the column list of the query.
 */
package favorite.db

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import com.calberio.emy.core.database.iv.favorites.models.FavoriteLineEntity
import com.calberio.emy.core.database.iv.journey.model.SubnetworkEntity
import app.json.TransportModeSerializer
import kotlin.reflect.KClass
import transport.Mode
import androidx.sqlite.SQLiteStatement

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
  private val db: RoomDatabase
) : FavoriteLineDao {
  private val __converter: TransportModeSerializer = TransportModeSerializer()

  private val __insertionAdapterOfFavoritelineentity:
      EntityInsertAdapter<FavoriteLineEntity> =
      object : EntityInsertAdapter<FavoriteLineEntity>() {
    // Placeholders are 1-based and follow the column order of createQuery, so index 1 is uid and
    // index 11 is subnetwork_name. Reordering either side shifts values into the wrong columns.
    public override fun bind(statement: SQLiteStatement, entity: FavoriteLineEntity) {
      statement.bindText(1, entity.uid)
      statement.bindText(2, entity.lineId)
      statement.bindLong(3, entity.color)
      statement.bindLong(4, entity.textColor)
      statement.bindText(5, entity.lName)
      statement.bindText(6, entity.sName)
      val _tmpSubTitle: String? = entity.subTitle
      if (_tmpSubTitle == null) {
        statement.bindNull(7)
      }
      else {
        statement.bindText(7, _tmpSubTitle)
      }

      val _tmp: Mode? = entity.mode
      // The serializer runs only for a non-null mode. A null mode, or a null string from
      // serialize, leaves the mode column NULL.
      val _tmp_1: String? = if (_tmp == null) {
        null
      }
      else __converter.serialize(_tmp)
      if (_tmp_1 == null) {
        statement.bindNull(8)
      }
      else {
        statement.bindText(8, _tmp_1)
      }

      val _tmpA11yFlags: String? = entity.a11yFlags
      if (_tmpA11yFlags == null) {
        statement.bindNull(9)
      }
      else {
        statement.bindText(9, _tmpA11yFlags)
      }

      val _tmpSubNetwork: SubnetworkEntity? = entity.subNetwork
      // Id and name are bound together from one subnetwork, so a row written here has both
      // subnetwork columns set or both NULL.
      if (_tmpSubNetwork != null) {
        statement.bindText(10, _tmpSubNetwork.id)
        statement.bindText(11, _tmpSubNetwork.name)
      }
      else {
        statement.bindNull(10)
        statement.bindNull(11)
      }
    }

    // With OR ABORT, a constraint violation stops this statement and undoes its changes, without
    // rolling back earlier statements of the same transaction.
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
