/*
 * For each pair of old and new POI, converts the new one into a search place using the brands of
 * the current network, then stores it in the place repository. When the ids match, the place is
 * added directly; otherwise the old id is deleted first. A NullPointerException on one pair is
 * logged, and only that pair is skipped.
 */
package com.calberio.search.domain

import com.calberio.feature.interop.search.UpdateSearchHistoryUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.CheckPlacePoi
import com.calberio.model.search.data.toSearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository

/**
 * Updates the places stored locally with their new values.
 */
class UpdateLocalPlaceUseCase(
    private val placeRepository: PlaceRepository,
    private val appNetworkManager: AppNetworkManager
) : UpdateSearchHistoryUseCase {
    override suspend operator fun invoke(newPoi: List<CheckPlacePoi>) {
        newPoi.forEach { checkPlacePoi ->
            try {
                val place = checkPlacePoi.newPoi.toSearchPlace(appNetworkManager.getNetwork().brands)
                if (checkPlacePoi.oldPoi.id == checkPlacePoi.newPoi.id) {
                    //replacing
                    Timber.d("same id, replacing")
                    placeRepository.addItem(place)
                } else {
                    //delete and insert
                    Timber.d("different id ${checkPlacePoi.oldPoi.id} != ${checkPlacePoi.newPoi.id}, delete and insert")
                    // Deleted by the old id because the new place carries a different id.
                    placeRepository.deleteSearchItemById(checkPlacePoi.oldPoi.id)
                    placeRepository.addItem(place)
                }
            } catch (e: NullPointerException) {
                Timber.w(e)
            }
        }
    }
}
