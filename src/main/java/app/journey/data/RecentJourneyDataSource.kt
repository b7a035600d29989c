package app.journey.data

import app.journey.model.RecentJourney
import com.calberio.repository.journey.data.dao.RecentJourneyDb
import journey.storage.RecentJourneyDao
import journey.storage.toDomain
import journey.storage.toEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentJourneyDataSource(
    private val recentJourneyDao: RecentJourneyDao
) {
    suspend fun removeRecentJourney(uuid: String) {
        recentJourneyDao.delete(uuid)
    }

    suspend fun clearRecentJourneys() {
        recentJourneyDao.clearRecent()
    }

    suspend fun getRecentJourney(uuid: String): RecentJourney? {
        val db = recentJourneyDao.getByUuid(uuid) ?: return null
        return db.toDomain()
    }

    // Maps each emitted list of stored entities to domain objects.
    fun getRecentJourneysAsFlow(): Flow<List<RecentJourney>> {
        // The flow is cold: each call to collect starts its own observeRecent subscription, and
        // the DAO is not observed until something collects.
        return object : Flow<List<RecentJourney>> {
            override suspend fun collect(collector: FlowCollector<List<RecentJourney>>) {
                recentJourneyDao.observeRecent().collect(object : FlowCollector<List<RecentJourneyDb>> {
                    override suspend fun emit(value: List<RecentJourneyDb>) {
                        // An empty list from the DAO is passed on as an empty list, not skipped.
                        collector.emit(value.map { it.toDomain() })
                    }
                })
            }
        }
    }

    suspend fun insertRecentJourney(journey: RecentJourney) {
        recentJourneyDao.insert(journey.toEntity())
    }
}
