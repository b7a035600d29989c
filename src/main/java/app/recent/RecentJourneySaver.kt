/*
 * Serializes the whole Journey to JSON with Gson and hands it to the repository as a RecentJourney
 * marked RECENT. The entry carries the journey's own journeyType.
 */
package app.recent

import app.journey.data.RecentJourneyRepository
import app.journey5.Journey
import app.journey.model.RecentJourney
import app.journey.model.RecentJourneyType
import com.google.gson.Gson

class RecentJourneySaver(private val repository: RecentJourneyRepository, private val gson: Gson) {
    suspend fun save(uuid: String, journey: Journey) {
        val journeyJson = gson.toJson(journey)
        repository.insertRecentJourney(RecentJourney(uuid, journeyJson, type = RecentJourneyType.RECENT, journeyType = journey.journeyType))
    }
}
