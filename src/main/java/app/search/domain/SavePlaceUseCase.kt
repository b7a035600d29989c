/*
 * Saves a place by handing it unchanged to the place data source's addItem.
 */
package app.search.domain

import places.Place
import app.searchplace.PlaceDataSource

internal class SavePlaceUseCase(private val placeRepository: PlaceDataSource) {
  fun savePlace(item: Place) {
    placeRepository.addItem(item = item)
  }
}
