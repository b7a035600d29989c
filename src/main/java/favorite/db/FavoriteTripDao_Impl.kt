package favorite.db

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import com.calberio.emy.core.database.iv.favorites.models.FavoriteTripEntity
import kotlin.reflect.KClass
import androidx.sqlite.SQLiteStatement

/**
 * Room DAO implementation for [FavoriteTripEntity] entries
 * in the `favorite_trip` table.
 *
 * Holds the insert binding of favorite trips.
 *
 * @property db The Room database.
 *
 * @see FavoriteTripDao
 * @see FavoriteTripEntity
 */
public class FavoriteTripDao_Impl(
  private val db: RoomDatabase
) : FavoriteTripDao {
  /**
   * INSERT OR ABORT: a conflict aborts rather than replaces. Indices 1 to 3 follow the uid,
   * journeyFromUid, journeyToUid order in createQuery.
   */
  private val __insertionAdapterOfFavoritetripentity:
      EntityInsertAdapter<FavoriteTripEntity> =
      object : EntityInsertAdapter<FavoriteTripEntity>() {
    public override fun bind(statement: SQLiteStatement, entity: FavoriteTripEntity) {
      statement.bindText(1, entity.uid)
      statement.bindLong(2, entity.journeyFromUid)
      // Only journeyToUid is optional; journeyFromUid is always bound from a value.
      val _tmpJourneyToUid: Long? = entity.journeyToUid
      if (_tmpJourneyToUid == null) {
        statement.bindNull(3)
      }
      else {
        statement.bindLong(3, _tmpJourneyToUid)
      }
    }

    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `favorite_trip` (`uid`,`journeyFromUid`,`journeyToUid`) VALUES (?,?,?)"
  }

  // Required converter type definitions
  public companion object {
    /**
     * Return required converter types
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
