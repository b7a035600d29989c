/*
 * Declares the favorites operations the home UI uses: adding and removing addresses, points of
 * interest and bike-sharing stations, and checking whether a POI is a favorite. All are suspend
 * functions, and each change returns Result<Unit>.
 */
package com.calberio.pribevio.ui.home

import app.feed.items.BikeSharingStation
import app.feed.items.PointOfInterestItem
import app.nearby.items.PoiItem

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork

interface FavoritesDelegate {
    suspend fun deletePointOfInterest(id: String): Result<Unit>
    suspend fun addBikeSharingStation(
        bikeSharingStation: BikeSharingStation
    ): Result<Unit>

    suspend fun addLocalPlace(local: PoiItem, name: String): Result<Unit>
    suspend fun deleteOperatorPlace(id: String, brand: AppNetwork.Operator?): Result<Unit>
    suspend fun addToFavorites(poi: PointOfInterestItem): Result<Unit>
    suspend fun deleteLocalPlace(id: String): Result<Unit>
    suspend fun isPoiFavorite(poiId: String): Boolean
}
