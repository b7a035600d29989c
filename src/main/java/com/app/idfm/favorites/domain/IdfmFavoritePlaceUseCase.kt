/*
 * Turns an Android Address into a favorite-place request of address type with a star icon and
 * hands it to the repository, returning the repository's result unchanged.
 */
package com.app.idfm.favorites.domain

import android.location.Address
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

class IdfmFavoritePlaceUseCase(
    private val favoriteRepository: FavoriteRepository,
) : AddFavoritePlaceUseCase {
    override suspend operator fun invoke(
        address: Address,
        defaultName: String?,
        name: String?,
    ): Result<*> = favoriteRepository.addFavoritePlaceAsync(
        FavoritePlaceRequest().apply {
            // The id is built from the coordinates, so latitude 48.85 and longitude 2.35 give
            // "ADDRESS|48.85,2.35", and the same coordinates always produce the same id.
            id = "ADDRESS|${address.latitude},${address.longitude}"
            type = ISPlace.Type.ADDRESS
            picto = FavoritePlace.Icon.STAR
            // Without a user-given name, the first address line becomes the label.
            label = name ?: address.getAddressLine(0)
            this.address = ISAddress().apply {
                // The city prefers the sub-locality, then the locality, and falls back to an empty
                // string when both are null.
                city = address.subLocality ?: (address.locality ?: "")
                lat = address.latitude
                lon = address.longitude
                this.name = address.getAddressLine(0)
                postCode = address.postalCode
            }
        },
    )
}
