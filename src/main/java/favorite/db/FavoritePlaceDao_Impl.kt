/*
 * Maps a FavoritePlaceEntity onto an insert into, or an update of, the favorite_place table. Both
 * adapters bind the same nine values in the same order, and a nullable name, street, city or
 * postalCode is written as NULL when absent. The update adapter adds a tenth value for its WHERE
 * clause. Any column added to the table needs the same change in both bind methods and both query
 * strings.
 */
package favorite.db

import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import com.calberio.emy.core.database.iv.favorites.models.FavoritePlaceEntity
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement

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
  private val db: RoomDatabase
) : FavoritePlaceDao {
  private val __insertionAdapterOfFavoriteplaceentity:
      EntityInsertAdapter<FavoritePlaceEntity> =
      object : EntityInsertAdapter<FavoritePlaceEntity>() {
    // Indices 1 to 9 follow the column list of the insert query. Latitude and longitude are bound
    // as doubles.
    public override fun bind(statement: SQLiteStatement, entity: FavoritePlaceEntity) {
      statement.bindText(1, entity.uid)
      statement.bindText(2, entity.placeId)
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.bindNull(3)
      }
      else {
        statement.bindText(3, _tmpName)
      }
      statement.bindDouble(4, entity.latitude)
      statement.bindDouble(5, entity.longitude)
      val _tmpStreet: String? = entity.street
      if (_tmpStreet == null) {
        statement.bindNull(6)
      }
      else {
        statement.bindText(6, _tmpStreet)
      }
      // type is bound with bindText directly, so unlike name, street, city and postalCode it has
      // no NULL branch.
      statement.bindText(7, entity.type)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.bindNull(8)
      }
      else {
        statement.bindText(8, _tmpCity)
      }
      val _tmpPostalCode: String? = entity.postalCode
      if (_tmpPostalCode == null) {
        statement.bindNull(9)
      }
      else {
        statement.bindText(9, _tmpPostalCode)
      }
    }

    // With OR ABORT, a row that breaks a constraint of the table, such as a repeated unique value,
    // aborts only this statement and undoes its changes.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_place` (`uid`,`place_id`,`name`,`latitude`,`longitude`,`street`,`type`,`city`,`postalCode`) VALUES (?,?,?,?,?,?,?,?,?)"
  }

  private val __updateAdapterOfFavoriteplaceentity:
      EntityDeleteOrUpdateAdapter<FavoritePlaceEntity> =
      object : EntityDeleteOrUpdateAdapter<FavoritePlaceEntity>() {
    // Indices 1 to 9 match the SET list in the same order as the insert binding, and index 10
    // feeds the WHERE clause.
    public override fun bind(statement: SQLiteStatement, entity: FavoritePlaceEntity) {
      statement.bindText(1, entity.uid)
      statement.bindText(2, entity.placeId)
      val _tmpName: String? = entity.name
      if (_tmpName == null) {
        statement.bindNull(3)
      }
      else {
        statement.bindText(3, _tmpName)
      }
      statement.bindDouble(4, entity.latitude)
      statement.bindDouble(5, entity.longitude)
      val _tmpStreet: String? = entity.street
      if (_tmpStreet == null) {
        statement.bindNull(6)
      }
      else {
        statement.bindText(6, _tmpStreet)
      }
      statement.bindText(7, entity.type)
      val _tmpCity: String? = entity.city
      if (_tmpCity == null) {
        statement.bindNull(8)
      }
      else {
        statement.bindText(8, _tmpCity)
      }
      val _tmpPostalCode: String? = entity.postalCode
      if (_tmpPostalCode == null) {
        statement.bindNull(9)
      }
      else {
        statement.bindText(9, _tmpPostalCode)
      }
      // The entity's own uid selects the row, so the update rewrites the row whose uid equals it
      // and sets uid to that same value. An entity whose uid matches no row changes nothing.
      statement.bindText(10, entity.uid)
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
