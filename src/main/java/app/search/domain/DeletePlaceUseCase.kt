/*
 * Implements the POI item-removal contract by passing the item id straight to the place data
 * source.
 */
package app.search.domain

import app.poi.PoiItemRemover
import app.searchplace.PlaceDataSource

internal class DeletePlaceUseCase(private val placeRepository: PlaceDataSource) : PoiItemRemover {
  override suspend fun removeItem(itemId: String) {
    placeRepository.removeItem(itemId)
  }
}
