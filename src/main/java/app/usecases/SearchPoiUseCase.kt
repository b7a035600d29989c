/*
 * Searches places for a text with no type filter and a default limit of five. It converts only the
 * first hit with fromSearchPlace and wraps it using optionOf, passing null when the search fails
 * or finds nothing.
 */
package app.usecases

import app.searchplace.PlaceDataSource
import com.calberio.core.utilities.result.getOrNull
import core.option.Option
import core.option.optionOf
import model.fromSearchPlace
import transit.schedule.Place

class SearchPoiUseCase(private val placeRepository: PlaceDataSource) {
    suspend fun searchPoi(search: String, limit: Int = 5): Option<Place> = placeRepository.searchPlaces(search = search, limit = limit, type = null).getOrNull()?.firstOrNull()?.let(::fromSearchPlace).optionOf()
}
