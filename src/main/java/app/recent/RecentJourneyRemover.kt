/*
 * Removes a recent journey by passing its uuid straight to the repository.
 */
package app.recent

import app.journey.data.RecentJourneyRepository

class RecentJourneyRemover(private val repository: RecentJourneyRepository) {
    suspend fun remove(uuid: String) {
        repository.removeRecentJourney(uuid)
    }
}
