/*
 * Suspending access to recent journey rows, plus a Flow of the whole list.
 */
package journey.storage

import com.calberio.repository.journey.data.dao.RecentJourneyDb
import kotlinx.coroutines.flow.Flow

interface RecentJourneyDao {

    suspend fun insert(recentJourney: RecentJourneyDb)

    fun observeRecent(): Flow<List<RecentJourneyDb>>

    suspend fun getByUuid(uuid: String): RecentJourneyDb?

    suspend fun delete(uuid: String)

    suspend fun clearRecent()
}
