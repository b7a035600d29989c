/*
 * Declares two reactive reads of points of interest: a list of all of them, and one by id as a
 * nullable value.
 */
package app.favorites.dao

import com.`is`.android.favorites.repository.local.db.entity.PointOfInterestEntity
import kotlinx.coroutines.flow.Flow

public abstract class PointOfInterestDao {
  public abstract fun observeAll(): Flow<List<PointOfInterestEntity>>

  public abstract fun observeById(id: String): Flow<PointOfInterestEntity?>
}
