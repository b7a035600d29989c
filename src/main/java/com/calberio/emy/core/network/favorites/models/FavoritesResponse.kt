/*
 * Decodes the favorites payload into four lists whose property names differ from their serialized
 * keys; @SerialName maps each property to its key.
 */
package com.calberio.emy.core.network.favorites.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each list has a default, so a missing key decodes as an empty list instead of failing.
 */
@Serializable
data class FavoritesResponse(
    @SerialName("favoriteLines")
    val lines: List<FavoriteLineResponse> = listOf(),

    @SerialName("favoriteStopPoints")
    val stops: List<FavoriteStopResponse> = listOf(),

    @SerialName("favoritePointOfInterests")
    val pointOfInterests: List<FavoritePoiResponse> = listOf(),

    @SerialName("favoriteAddresses")
    val places: List<FavoritePlaceResponse> = listOf()
)
