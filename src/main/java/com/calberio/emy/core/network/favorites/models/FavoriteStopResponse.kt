/*
 * Holds one favorite stop as decoded by kotlinx.serialization: the favorite's id, timestamps and
 * orphan flag wrap a nested stop model and related line ids.
 */
package com.calberio.emy.core.network.favorites.models

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteStopResponse(
    val favoriteId: String,

    val createdAt: String,

    val lastUpdated: String,

    val orphan: Boolean = false,

    val stopPoint: Model,

    val lineIds: List<String> = listOf(),
) {
    /**
     * The city and inStopAreaId fields may be absent from the input; they then decode as null.
     */
    @Serializable
    data class Model(
        val id: String,

        val name: String,

        val coordinates: Coordinates,

        val modes: List<String>,

        val city: String? = null,

        val inStopAreaId: String? = null
    )
}
