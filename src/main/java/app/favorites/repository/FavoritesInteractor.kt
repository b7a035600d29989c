/*
 * Turns an Android Address into a star-pictogram address favorite by filling a PlaceMapper and
 * passing it to FavoriteRepository.addFavoritePlace, whose Result is returned unchanged.
 */
package app.favorites.repository

import android.location.Address
import app.favoriteusecases.AddAddressFavoriteUseCase
import app.transit3.Place
import app.transit3.PlaceAddress
import app.util.getStreetLine
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import favorites.request.PlaceMapper

class FavoritesInteractor(private val favoriteRepository: FavoriteRepository) :
    AddAddressFavoriteUseCase {

    override suspend fun addAddress(
        address: Address,
        defaultName: String?,
        name: String?
    ): Result<Any> {
        val item = PlaceMapper()

        item.id = address.toFavoriteKey()

        val location = PlaceAddress()
        // Prefers the sub-locality, then the locality, and stores an empty string when both are
        // null.
        location.city = address.subLocality ?: address.locality ?: ""
        location.lat = address.latitude
        location.lon = address.longitude
        // Missing names fall back to the street line, then to the raw coordinates.
        location.name = defaultName ?: address.getStreetLine() ?: "${address.latitude},${address.longitude}"
        location.postCode = address.postalCode
        item.type = Place.PlaceType.ADDRESS
        item.favoriteType = FavoritePlace.Picto.STAR
        // The label uses the same fallback as the place name but starts from name, not
        // defaultName; with both null and no street line, lat 48.85 and lon 2.35 give
        // "48.85,2.35".
        item.label = name ?: address.getStreetLine() ?: "${address.latitude},${address.longitude}"
        item.address = location

        return favoriteRepository.addFavoritePlace(item)
    }
}
