/*
 * Favorite place serialized with kotlinx.serialization; when decoding, missing orphan, label,
 * zipCode or city take their defaults, while every other field must be present.
 */
package com.calberio.emy.core.network.favorites.models

import kotlinx.serialization.Serializable

@Serializable
data class FavoritePlaceResponse(
    val favoriteId: String,
    val createdAt: String,
    val lastUpdated: String,
    val orphan: Boolean = false,
    val label: String? = null,
    val category: String,
    val address: Model,
) {
    /**
     * Address nested in each favorite; only street and coordinates are required.
     */
    @Serializable
    data class Model(
        val coordinates: Coordinates,
        val street: String,
        val zipCode: String? = null,
        val city: String? = null,
        )
}
