/*
 * Looks up one stored journey's details through RecentJourneyRepository, returning null when the
 * repository finds none.
 */
package app.route.domain

import app.journey.data.RecentJourneyRepository
import app.journey.model.JourneyDetails

class JourneyDetailsUseCase(private val repository: RecentJourneyRepository) {

    /**
     * Passes modes on as the repository's journeyType argument, unchanged.
     */
    fun fetchDetails(modes: String, id: String): JourneyDetails? {
        return repository.getJourneyDetails(
            journeyType = modes,
            id = id
        )
    }
}
