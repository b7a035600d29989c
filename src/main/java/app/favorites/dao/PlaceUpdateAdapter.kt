/*
 * Rewrites every column of an existing places row, picking the row by the favoriteId the entity
 * already carries. Parameters 1 to 10 set the columns in the same order and with the same
 * conversions as PlaceInsertAdapter. Parameter 11 repeats favoriteId for the WHERE clause, so
 * favoriteId is set to the same value it is matched on. Under OR REPLACE, if the new values clash
 * with a unique key on another row, SQLite deletes that other row instead of failing the update.
 */
package app.favorites.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import json.ConfigJson
import json.FavoriteTypeConverter

public class PlaceUpdateAdapter : EntityDeleteOrUpdateAdapter<FavoritePlace>() {
  protected override fun createQuery(): String =
      "UPDATE OR REPLACE `places` SET `type` = ?,`picto` = ?,`linkedPoiId` = ?,`linkedPoiSubCategory` = ?,`canBeDeleted` = ?,`favoriteId` = ?,`localId` = ?,`label` = ?,`order` = ?,`data` = ? WHERE `favoriteId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FavoritePlace) {
    val _tmpType: String? = FavoriteTypeConverter.fromType(entity.type)
    if (_tmpType == null) {
      statement.bindNull(1)
    } else {
      statement.bindText(1, _tmpType)
    }
    statement.bindText(2, FavoriteTypeConverter.fromPicto(entity.picto))
    val _tmpLinkedPoiId: String? = entity.linkedPoiId
    if (_tmpLinkedPoiId == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpLinkedPoiId)
    }
    val _tmpLinkedPoiSubCategory: String? = entity.linkedPoiSubCategory
    if (_tmpLinkedPoiSubCategory == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpLinkedPoiSubCategory)
    }
    val _tmp: Int
    _tmp = if (entity.canBeDeleted) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmpFavoriteId: String = entity.favoriteId
    statement.bindText(6, _tmpFavoriteId)
    val _tmpLocalId: String = entity.localId
    statement.bindText(7, _tmpLocalId)
    val _tmpLabel: String? = entity.label
    if (_tmpLabel == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpLabel)
    }
    statement.bindLong(9, entity.order.toLong())
    val _tmp_1: String? = ConfigJson.toJsonString(entity.data)
    if (_tmp_1 == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmp_1)
    }
    // Read a second time for the WHERE parameter; an entity whose favoriteId is not stored updates
    // nothing.
    val _tmpFavoriteId_1: String = entity.favoriteId
    statement.bindText(11, _tmpFavoriteId_1)
  }
}
