package bralalor

import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import app.journey5.Journey
import app.journey.data.RecentJourneyRepository
import app.journey.model.RecentJourney
import app.journey.model.RecentJourneyType

class SaveBralaLorUseCase(
    private val repository: RecentJourneyRepository,
    private val gson: Gson
) {
    suspend fun save(uuid: String, journey: Journey): Result<Unit> {
        // journeyType is stored next to the json; GetJourneyLocalUseCase copies it back onto
        // the journey it restores from json.
        return repository.updateRecentJourney(
            RecentJourney(
                uuid = uuid,
                json = gson.toJson(journey),
                type = RecentJourneyType.FAVORITE,
                journeyType = journey.journeyType
            )
        )
    }
}
