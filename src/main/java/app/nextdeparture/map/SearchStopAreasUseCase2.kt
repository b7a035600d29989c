/*
 * Asks the place data source for stop-area places matching a query and maps each one to a
 * DepartureResponse.StopArea.
 */
package app.nextdeparture.map

import places.Place
import app.searchplace.PlaceDataSource
import com.calberio.core.utilities.result.Result
import transit.schedule.DepartureResponse

/** Searches the place repository for stop areas matching [search]. */
class SearchStopAreasUseCase2(private val placeRepository: PlaceDataSource) {

    suspend fun search(search: String, limit: Int = 20): List<DepartureResponse.StopArea> {
        // Result.Error becomes an empty list, so callers see a failed query the same way as no
        // matches; any other result is cast to Result.Success.
        val places = placeRepository.searchPlaces(
            search = search,
            limit = limit,
            type = Place.PlaceType.STOPAREA,
        ).let { result ->
            if (result is Result.Error) emptyList() else (result as Result.Success).data
        }

        // mode takes place.modes.first(), so a place with no modes throws NoSuchElementException;
        // operatorId is null when the place has no network.
        return places.map { place ->
            DepartureResponse.StopArea(
                id = place.id,
                name = place.name,
                latLng = place.coord,
                operatorId = place.network?.id,
                transportModes = place.modes,
                mode = place.modes.first(),
                lines = place.lines,
            )
        }
    }
}
