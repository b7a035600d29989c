package app.guidance2

import kotlin.time.Duration

/**
 * Guidance configuration for journey refresh calculation options.
 * @property updateDistancesEvery Update current walking step position on the journey every passed <value>
 * @property refreshJourney refresh the current journey waypoints
 */
data class GuidanceRecalculation(
    val updateDistancesEvery: Duration,
    val refreshJourney: GuidanceJourneyRefresh?,
)
