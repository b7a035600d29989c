/*
 * Maps a FavoriteStopEntity onto an insert into, or an update of, favorite_stop. Both adapters
 * bind the same eleven values in the same order. The mode goes through the
 * TransportModeSerializer, the creation and update dates go through the EntityTypeConverter, and
 * nullable text such as city and in_stop_area_id becomes NULL. The update adapter adds a twelfth
 * value, the uid, for its WHERE clause, so both bind methods and both queries must change
 * together.
 */
package favorite.db

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import com.calberio.emy.core.database.iv.favorites.models.FavoriteStopEntity
import app.json.EntityTypeConverter
import app.json.TransportModeSerializer
import kotlin.reflect.KClass
import transport.Mode
import androidx.sqlite.SQLiteStatement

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
  private val db: RoomDatabase
) : FavoriteStopDao {
  /**
   * Used by both adapters. Its fromDate output fills columns 9 and 10.
   */
  private val __timestampConverter: EntityTypeConverter = EntityTypeConverter()

  /**
   * Used by both adapters to turn the mode into the text of column 7.
   */
  private val __converter: TransportModeSerializer = TransportModeSerializer()

  private val __insertionAdapterOfFavoritestopentity:
      EntityInsertAdapter<FavoriteStopEntity> =
      object : EntityInsertAdapter<FavoriteStopEntity>() {
    // Indices follow the column list of the insert query, from uid at 1 to in_stop_area_id at 11.
    public override fun bind(statement: SQLiteStatement, entity: FavoriteStopEntity) {
      statement.bindText(1, entity.uid)
      statement.bindText(2, entity.stopId)
      statement.bindText(3, entity.name)
      statement.bindDouble(4, entity.lat)
      statement.bindDouble(5, entity.lon)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.bindNull(6)
      }
      else {
        statement.bindText(6, _tmpCity)
      }
      val _tmp: Mode? = entity.mode
      // serialize is called only for a non-null mode. A null mode, or a null string from
      // serialize, leaves column 7 NULL.
      val _tmp_1: String? = if (_tmp == null) {
        null
      }
      else __converter.serialize(_tmp)
      if (_tmp_1 == null) {
        statement.bindNull(7)
      }
      else {
        statement.bindText(7, _tmp_1)
      }
      // lines is bound as plain text with no NULL branch, unlike city and in_stop_area_id.
      statement.bindText(8, entity.lines)
      // The date goes to fromDate without a null check of its own. Whenever fromDate returns null,
      // column 9 is written as NULL, and the same holds for update_date in column 10.
      val _tmp_2: String? = __timestampConverter.fromDate(entity.creationDate)
      if (_tmp_2 == null) {
        statement.bindNull(9)
      }
      else {
        statement.bindText(9, _tmp_2)
      }
      val _tmp_3: String? = __timestampConverter.fromDate(entity.updateDate)
      if (_tmp_3 == null) {
        statement.bindNull(10)
      }
      else {
        statement.bindText(10, _tmp_3)
      }
      val _tmpInStopAreaId: String? = entity.inStopAreaId
      if (_tmpInStopAreaId == null) {
        statement.bindNull(11)
      }
      else {
        statement.bindText(11, _tmpInStopAreaId)
      }
    }

    // With OR ABORT, a row that breaks a constraint of favorite_stop aborts only this statement
    // and undoes its changes.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_stop` (`uid`,`stop_id`,`name`,`lat`,`lon`,`city`,`mode`,`lines`,`creation_date`,`update_date`,`in_stop_area_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
  }

  private val __updateAdapterOfFavoritestopentity:
      EntityDeleteOrUpdateAdapter<FavoriteStopEntity> =
      object : EntityDeleteOrUpdateAdapter<FavoriteStopEntity>() {
    // Indices 1 to 11 repeat the insert binding in the same order, since the SET list names the
    // same columns in the same sequence.
    public override fun bind(statement: SQLiteStatement, entity: FavoriteStopEntity) {
      statement.bindText(1, entity.uid)
      statement.bindText(2, entity.stopId)
      statement.bindText(3, entity.name)
      statement.bindDouble(4, entity.lat)
      statement.bindDouble(5, entity.lon)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.bindNull(6)
      }
      else {
        statement.bindText(6, _tmpCity)
      }
      val _tmp: Mode? = entity.mode
      val _tmp_1: String? = if (_tmp == null) {
        null
      }
      else __converter.serialize(_tmp)
      if (_tmp_1 == null) {
        statement.bindNull(7)
      }
      else {
        statement.bindText(7, _tmp_1)
      }
      statement.bindText(8, entity.lines)
      val _tmp_2: String? = __timestampConverter.fromDate(entity.creationDate)
      if (_tmp_2 == null) {
        statement.bindNull(9)
      }
      else {
        statement.bindText(9, _tmp_2)
      }
      val _tmp_3: String? = __timestampConverter.fromDate(entity.updateDate)
      if (_tmp_3 == null) {
        statement.bindNull(10)
      }
      else {
        statement.bindText(10, _tmp_3)
      }
      val _tmpInStopAreaId: String? = entity.inStopAreaId
      if (_tmpInStopAreaId == null) {
        statement.bindNull(11)
      }
      else {
        statement.bindText(11, _tmpInStopAreaId)
      }
      // Index 12 is the WHERE placeholder. The entity's uid picks the row, so the update rewrites
      // that row and sets uid to the same value. An entity whose uid matches no row updates
      // nothing.
      statement.bindText(12, entity.uid)
    }

    // OR ABORT applies to the update as well: a constraint violation aborts this statement and
    // undoes its changes.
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
