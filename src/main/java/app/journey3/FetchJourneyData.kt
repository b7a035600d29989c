/*
 * Carries a possibly null Journey plus defaulted, mutable fields (uuid, cache and refresh flags,
 * category, request) that callers can change after construction.
 */
package app.journey3

import app.journey5.Journey
import app.journey5.JourneyRequest

data class FetchJourneyData(
    val journey: Journey?,
    var favoriteOrRecentJourneyUuid: String? = null,
    var modeLoadedCache: Boolean = false,
    var preventJourneyRefresh: Boolean = false,
    var journeyCategory: String? = null,
    var tripParameter: JourneyRequest? = null
)
