package bralalor

import com.google.gson.Gson
import app.journey5.Journey
import app.journey.data.RecentJourneyRepository

class GetJourneyLocalUseCase(
    private val repository: RecentJourneyRepository,
    private val gson: Gson
) {
    suspend operator fun invoke(
        uuid: String,
        isRecent: Boolean
    ): Journey? {
        val journey = if (isRecent) {
            repository.loadRecentJourney(uuid)
        } else {
            repository.findRecentJourney(uuid)
        }

        // Malformed json yields null rather than an exception. A non-null stored journeyType
        // overrides the journeyType read from json, matching how save stores it.
        return journey?.json
            ?.let { json ->
                runCatching { gson.fromJson(json, Journey::class.java) }
                    .getOrNull()
            }
            ?.also { restored ->
                journey?.journeyType?.let { restored.journeyType = it }
            }
    }
}
