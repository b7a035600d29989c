/*
 * Maps the data source's place flow into place items marked RECENT, so it can serve as a
 * PoiSource.
 */
package app.search.domain

import kotlinx.coroutines.flow.map
import app.places.search.toPlaceItem
import places.SearchItem
import app.searchplace.PlaceDataSource
import app.poi.PoiSource

class GetRecentItemsAsFlowUseCase(private val placeRepository: PlaceDataSource) : PoiSource {

    override operator fun invoke() = placeRepository.getPlacesFlow()
        .map {
            // Places whose toPlaceItem returns null are dropped.
            it.mapNotNull { place ->
                place.toPlaceItem()?.copy(source = SearchItem.PlaceItem.Source.RECENT)
            }
        }
}
