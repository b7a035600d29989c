package app.favorites.repository

import android.location.Address
import app.favoriterequests.PlaceFavoriteRequest
import app.favoriteusecases.AddAddressFavoriteUseCase
import app.transit3.Place
import app.transit3.PlaceAddress
import app.util.getStreetLine
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * Turns a platform Address into a place favorite request and saves it through the repository.
 */
class FavoritesInteractor(private val favoriteRepository: FavoriteRepository) :
    AddAddressFavoriteUseCase {

    override suspend fun addAddress(
        address: Address,
        defaultName: String?,
        name: String?
    ): Result<Any> {
        val item = PlaceFavoriteRequest()

        item.key = address.toFavoriteKey()

        val location = PlaceAddress()
        // Prefers subLocality over locality, and uses an empty string when both are null.
        location.city = address.subLocality ?: address.locality ?: ""
        location.latitude = address.latitude
        location.longitude = address.longitude
        // Missing names fall back to the street line, then to the raw coordinates.
        location.name = defaultName ?: address.getStreetLine() ?: "${address.latitude},${address.longitude}"
        location.postalCode = address.postalCode
        item.placeType = Place.Type.ADDRESS
        item.icon = FavoritePlace.Icon.STAR
        // Uses name, not defaultName, so the favorite label and the place name can differ. With
        // both null, each falls back, for example to "48.85,2.35".
        item.name = name ?: address.getStreetLine() ?: "${address.latitude},${address.longitude}"
        item.place = location

        return favoriteRepository.addFavoritePlace(item)
    }
}
