/*
 * Suspending access to favourite journey rows, plus a Flow of the whole list.
 */
package journey.storage

import com.calberio.repository.journey.data.dao.BralaLorDb
import kotlinx.coroutines.flow.Flow

interface BralaLorDao {

    suspend fun insert(bralaLor: BralaLorDb)

    fun observeFavorites(): Flow<List<BralaLorDb>>

    suspend fun getByUuid(uuid: String): BralaLorDb?

    suspend fun updateJourney(uuid: String, journey: String)

    suspend fun delete(uuid: String)

    suspend fun clearFavorites()

    suspend fun count(): Int

    /**
     * The target position comes before the current one.
     */
    suspend fun move(toPosition: Int, currentPosition: Int)
}
