/*
 * Delete adapter for FavoriteSchedule that identifies a row by favoriteId alone. Every other field
 * of the entity is ignored, so any row with that favoriteId is removed.
 */
package app.favorites.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

internal class FavoriteScheduleDeleteAdapter() : EntityDeleteOrUpdateAdapter<FavoriteSchedule>() {
  override fun bind(statement: SQLiteStatement, entity: FavoriteSchedule) {
      statement.bindText(1, entity.favoriteId)
  }

  override fun createQuery(): String = "DELETE FROM `schedules` WHERE `favoriteId` = ?"
}
