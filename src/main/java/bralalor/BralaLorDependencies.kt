package bralalor

import com.google.gson.Gson
import app.journey.data.RecentJourneyRepository

/**
 * Holds the repository and the [Gson] instance used for favorite journeys.
 */
class BralaLorDependencies(
    private val repository: RecentJourneyRepository,
    private val gson: Gson
)
