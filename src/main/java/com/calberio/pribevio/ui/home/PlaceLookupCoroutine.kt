package com.calberio.pribevio.ui.home

import com.calberio.core.utilities.result.getOrNull
import transit.schedule.DepartureResponse
import transit.schedule.Place
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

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
                .fareInfos
                .fresh(query)
                .getOrNull()
                ?.let { it as DepartureResponse.FountainItem }
                // Name, position and id, as PlacePoiMapper builds a place.
                ?.let { Place(name = it.name, latLng = it.latLng, id = it.id) }
        }
    }.getOrNull()
}
