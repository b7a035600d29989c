package com.calberio.pribevio.ui.home

import com.calberio.core.utilities.result.getOrNull
import transit.schedule.DepartureResponse
import schedule.toPlacePoi
import store.fetch

class PlaceLookupCoroutine(
    private val queryHolder: String?,
    private val interceptor: HomeSearchItineraryDeepLinkInterceptor,
) {
    // Any failure during the lookup yields no place.
    suspend operator fun invoke() = runCatching {
        // A null query skips the fetch; a result of another type fails the cast and yields null.
        queryHolder?.let { query ->
            interceptor
                .placeRepository
                .placeStore()
                .fetch(query)
                .getOrNull()
                ?.let { it as DepartureResponse.FountainItem }
                ?.toPlacePoi()
        }
    }.getOrNull()
}
