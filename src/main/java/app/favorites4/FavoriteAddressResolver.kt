/*
 * Turns a geocoded Android Address into a starred, address-type favorite and saves it through the
 * repository. The method returns the repository's result unchanged.
 */
package app.favorites4

import android.location.Address
import app.favorites.model.PlaceMapper
import app.favorites.repository.FavoriteRepository
import app.favorites.repository.toFavoriteKey
import app.favorites.usecase.FavoriteAddressAdder
import app.transit3.PlaceAddress
import app.transit3.PlaceType
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * Adds a favorite built from a geocoded [android.location.Address] via
 * [FavoriteRepository].
 */
class FavoriteAddressResolver(
    private val favoriteRepository: FavoriteRepository,
) : FavoriteAddressAdder {
    override suspend fun addFavoriteFromAddress(
        address: Address,
        defaultName: String?,
        name: String?,
    ): Result<Any> {
        val mapper = PlaceMapper()
        mapper.id = address.toFavoriteKey()

        val placeAddress = PlaceAddress()
        // City prefers subLocality and falls back to locality. It ends as an empty string when
        // both are null, so it is never null.
        placeAddress.city = address.subLocality ?: address.locality ?: ""
        placeAddress.lat = address.latitude
        placeAddress.lon = address.longitude
        // The first address line is used both as the place name and, when no name is given, as the
        // label.
        placeAddress.name = address.getAddressLine(0)
        placeAddress.postCode = address.postalCode

        mapper.type = PlaceType.ADDRESS
        mapper.favoriteType = FavoritePlace.Type.STAR
        // An explicit name wins over the first address line.
        mapper.label = name ?: address.getAddressLine(0)
        mapper.address = placeAddress

        return favoriteRepository.addFavoriteLine(mapper)
    }

}
