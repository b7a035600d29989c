/*
 * Maps a FavoritePlace onto the ten columns of the places table for an INSERT OR REPLACE, so a row
 * that clashes on a unique key is removed and the new one is written in its place. The type goes
 * through FavoriteTypeConverter and may become NULL, while the picto is always bound as text. The
 * data payload is turned into JSON by ConfigJson and is stored as NULL when that gives null.
 */
package app.favorites.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import json.ConfigJson
import json.FavoriteTypeConverter

public class PlaceInsertAdapter : EntityInsertAdapter<FavoritePlace>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `places` (`type`,`picto`,`linkedPoiId`,`linkedPoiSubCategory`,`canBeDeleted`,`favoriteId`,`localId`,`label`,`order`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indices 1 to 10 follow the column list in createQuery, so the two have to change together.
   */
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
    // SQLite has no boolean type, so canBeDeleted is stored as 1 for true and 0 for false.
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
  }
}
