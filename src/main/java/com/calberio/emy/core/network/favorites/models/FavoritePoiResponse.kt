/*
 * Holds a saved favorite and the point of interest it refers to, in a form kotlinx.serialization
 * can encode and decode.
 */
package com.calberio.emy.core.network.favorites.models

import kotlinx.serialization.Serializable

/**
 * Input may omit orphan and label, which take their defaults; omitting any other field makes
 * decoding fail, and timestamps stay unparsed strings.
 */
@Serializable
data class FavoritePoiResponse(
    val favoriteId: String,
    val createdAt: String,
    val lastUpdated: String,
    val orphan: Boolean = false,
    val type: String,
    val label: String? = null,
    val pointOfInterest: Model,
) {
    /**
     * Input may omit city, address and logo, which default to null, but it must include
     * coordinates as a nested object.
     */
    @Serializable
    data class Model(
        val id: String,
        val name: String,
        val city: String? = null,
        val address: String? = null,
        val coordinates: Coordinates,
        val logo: String? = null,
    )
}
