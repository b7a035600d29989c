package bralalor

import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import app.journey5.Journey
import app.journey.data.RecentJourneyRepository
import recentjourney.RecentJourney
import recentjourney.RecentJourneyType

class SaveBralaLorUseCase(
    private val repository: RecentJourneyRepository,
    private val gson: Gson
) {
    suspend fun save(uuid: String, journey: Journey): Result<Unit> {
        // journeyType is stored in the dayOfWeek field; GetJourneyLocalUseCase copies it back onto
        // the journey it restores from json.
        return repository.updateRecentJourney(
            RecentJourney(
                uid = uuid,
                json = gson.toJson(journey),
                type = RecentJourneyType.FAVORITE,
                dayOfWeek = journey.journeyType
            )
        )
    }
}
