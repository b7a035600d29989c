/*
 * Deletes the places row matched only by favoriteId; every other field is ignored, and an
 * unmatched id deletes nothing.
 */
package app.favorites.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

public class PlaceDeleteAdapter : EntityDeleteOrUpdateAdapter<FavoritePlace>() {
  protected override fun createQuery(): String = "DELETE FROM `places` WHERE `favoriteId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FavoritePlace) {
    statement.bindText(1, entity.favoriteId)
  }
}
