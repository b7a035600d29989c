/*
 * Loads recent places once from the data source and converts each with fromSearchPlace into
 * schedule Place objects.
 */
package app.search.domain

import com.calberio.core.utilities.result.Result
import model.fromSearchPlace
import app.searchplace.PlaceDataSource
import app.poi.FavoriteLoader
import transit.schedule.Place

class GetRecentItemsLocalUseCase(private val placeRepository: PlaceDataSource) : FavoriteLoader {
    /**
     * Any non-success result, including an error, yields an empty list instead of being passed on.
     */
    override suspend operator fun invoke(): List<Place> =
        when (val result = placeRepository.getRecentPlaces()) {
            is Result.Success -> {
                result.data.map { fromSearchPlace(it) }
            }
            else                 -> emptyList()
        }
}
