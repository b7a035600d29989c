/*
 * Reads the place history from the data source and turns it into stop-area models. A failed fetch
 * is logged and treated as an empty list, so the caller gets an empty result rather than an error.
 * Only places whose type is STOPAREA are kept, and each one's fields are copied into a
 * DepartureResponse.StopArea.
 */
package app.nextdeparture.map

import com.calberio.core.utilities.result.Result
import transit.schedule.DepartureResponse
import app.searchplace.PlaceDataSource
import places.Place
import logging.Logger2

class GetNearbyStopAreasUseCase(
    private val placeRepository: PlaceDataSource
) {
    suspend operator fun invoke(): List<DepartureResponse.StopArea> {
        // Any result that is not an Error is cast to Success.
        val places = when (val result = placeRepository.getPlaceHistory()) {
            is Result.Error -> {
                Logger2.error(result.exception, "Failed to fetch nearby stop areas")
                emptyList()
            }
            else -> (result as Result.Success).data
        }
        // Places of any other type are dropped, so an empty history or one without stop areas
        // gives an empty list.
        val filteredStopArea = places.filter { it.placeType == Place.PlaceType.STOPAREA }
        // mode is the first of modes, or null when modes is empty.
        return filteredStopArea.map { place ->
            DepartureResponse.StopArea(
                name = place.name,
                id = place.id,
                latLng = place.coord,
                distance = place.distance,
                description = place.address,
                operatorId = place.network?.id,
                transportModes = place.modes,
                mode = place.modes.firstOrNull(),
                city = place.locality,
                lines = place.lines,
            )
        }
    }
}
