package app.guidance2

import kotlin.time.Duration

/**
 * Sealed, so every exhaustive when over it must change when a subclass is added.
 */
sealed class GuidanceJourneyRefresh {
    /**
     * Check on the initiated guidance, if there is a new suggested route.
     * @property checkEvery the interval to check the nearest journeys
     * @property meters a positive range to display a suggested re-calculated journey
     */
    data class SuggestWhenDistanceOver(val checkEvery: Duration, val meters: Int) : GuidanceJourneyRefresh()
}
