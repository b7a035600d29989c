/*
 * Declares the contract for stored recent journeys alongside journey search, options and schedule
 * lookup. Suspend members return plain values or Result, Flow members stream updates, and
 * schedules come from a Store keyed by JourneyScheduleKey.
 */
package app.journey.data

import app.extra.JourneyGroupsContainer
import app.extra.JourneyOptions
import app.extra.JourneyRequest
import app.journey.model.JourneyDetails
import app.journey.model.JourneySchedule
import app.journey.model.RecentJourney
import app.params.KeyValue
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.Store

interface RecentJourneyRepository {
    fun getRecentJourneys(): Flow<List<RecentJourney>>
    suspend fun removeRecentJourney(uuid: String)
    fun getJourneyRequest(): JourneyRequest?
    fun getJourneyUuid(journeyType: String, id: String): String?
    suspend fun fetchJourney(journeyId: String, journeyType: String): Result<Unit>
    suspend fun insertRecentJourney(item: RecentJourney)
    suspend fun hideRecentJourney(uuid: String)
    /**
     * JourneyScheduleKey is a data class, so two keys built from the same field values are equal
     * and address the same Store entry.
     */
    fun getJourneySchedules(): Store<JourneyScheduleKey, Result<JourneySchedule>>
    fun observeRecentJourneys(): Flow<List<RecentJourney>>
    /**
     * Returns Result<Unit>, so callers can see whether the update failed, whereas
     * insertRecentJourney returns nothing.
     */
    suspend fun updateRecentJourney(item: RecentJourney): Result<Unit>
    suspend fun findRecentJourney(uuid: String): RecentJourney?
    suspend fun archiveRecentJourney(uuid: String)
    suspend fun touchRecentJourney(uuid: String)
    suspend fun requestJourneyOptions(mode: String, parameters: JourneyRequest): Result<JourneyOptions>
    /**
     * Elements are nullable, so collectors must handle null as well as success or failure results.
     */
    fun observeJourneyResponses(mode: String): Flow<Result<JourneyGroupsContainer>?>
    suspend fun requestJourneyResponse(mode: String, parameters: JourneyRequest): Result<JourneyGroupsContainer>
    suspend fun moveRecentJourney(uuid: String, fromPosition: Int, toPosition: Int)
    fun setJourneyRequest(journeyRequest: JourneyRequest)
    suspend fun clearRecentJourneys()
    suspend fun normalizeJourneyString(journeyString: String?): String?
    suspend fun loadRecentJourney(uuid: String): RecentJourney?
    fun getJourneyDetails(journeyType: String, id: String): JourneyDetails?
    fun getJourneyActions(journeyType: String, id: String): List<KeyValue<*>>
}
