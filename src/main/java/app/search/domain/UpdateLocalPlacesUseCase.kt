/*
 * Writes updated POIs back into local place storage. Each new POI is converted to a place using
 * the brands from the network manager. If the id changed, the old entry is removed before the
 * place is added; otherwise the place is only added.
 */
package app.search.domain

import logging.Logger2
import app.places.model.toPlace
import app.poi.PoiUpdater
import app.searchplace.PlaceDataSource
import com.calberio.model.core.data.network.AppNetworkManager
import transit.schedule.CheckPlacePoi

/**
 * Stores the updated place of each [CheckPlacePoi], removing the old entry first when the id changed.
 */
internal class UpdateLocalPlacesUseCase(
    private val placeRepository: PlaceDataSource,
    private val appNetworkManager: AppNetworkManager,
) : PoiUpdater {
  /**
   * Declared as an operator, so callers can invoke the updater directly with the list; an empty
   * list does nothing.
   */
  override suspend operator fun invoke(newPoi: List<CheckPlacePoi>) {
    newPoi.forEach { poi ->
      try {
        // Conversion happens before any removal, so a NullPointerException here leaves the old
        // entry untouched.
        val place = poi.newPoi.toPlace(appNetworkManager.network.brands)
        if (poi.oldPoi.id != poi.newPoi.id) {
          Logger2.debug("different id ${poi.oldPoi.id} != ${poi.newPoi.id}, delete and insert")
          // Remove comes before add; skipping the remove would leave the entry under the old id
          // beside the new one.
          placeRepository.run {
            removeItem(itemId = poi.oldPoi.id)
            addItem(place)
          }
        } else {
          Logger2.debug("same id, replacing")
          // No removal happens here; addItem is the only call made for an unchanged id.
          placeRepository.addItem(place)
        }
      } catch (npe: NullPointerException) {
        Logger2.error(npe)
      }
    }
  }
}
