package bralalor

import app.journey.data.RecentJourneyRepository

class DeleteBralaLorUseCase(
    private val repository: RecentJourneyRepository
) {
    /**
     * Suspends; uuid is the same key that SaveBralaLorUseCase stores as uid.
     */
    suspend fun delete(uuid: String) {
        repository.touchRecentJourney(uuid)
    }
}
