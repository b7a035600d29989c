/*
 * Groups favorite lines, stop points, points of interest and addresses into one
 * kotlinx.serialization object, with each list written under its own JSON key. Every entry carries
 * a "type" field beside its own data.
 */
package com.calberio.emy.core.network.favorites.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoritesSynchronizePayload(
    @SerialName("favoriteLines")
    val lines: List<LinePayload>,
    @SerialName("favoriteStopPoints")
    val stops: List<StopPointPayload>,
    @SerialName("favoritePointOfInterests")
    val pointOfInterests: List<PoiPayload>,
    @SerialName("favoriteAddresses")
    val addresses: List<PlacePayload>,
) {

    /**
     * The "type" default is only written to JSON if the Json instance has encodeDefaults set,
     * since kotlinx.serialization skips default values otherwise.
     */
    @Serializable
    data class LinePayload(
        @SerialName("type")
        val type: String = "LINE",
        @SerialName("id")
        val id: String,
    )

    @Serializable
    data class StopPointPayload(
        @SerialName("type")
        val type: String = "STOP_POINT",
        @SerialName("id")
        val id: String,
        @SerialName("lineIds")
        val lineIds: List<String>,
    )

    /**
     * Unlike the other entries, "type" has no default here, so callers must always supply it.
     */
    @Serializable
    data class PoiPayload(
        @SerialName("type")
        val type: String,
        @SerialName("id")
        val id: String,
        @SerialName("label")
        val label: String,
        @SerialName("categoryId")
        val categoryId: String?,
    )

    /**
     * The street, zipCode and city fields are nullable but have no default, so a caller must pass
     * them, even if only as null.
     */
    @Serializable
    data class PlacePayload(
        @SerialName("type")
        val type: String = "ADDRESS",
        @SerialName("category")
        val category: String,
        @SerialName("label")
        val label: String,
        @SerialName("coordinates")
        val coordinates: Coordinates,
        @SerialName("street")
        val street: String?,
        @SerialName("zipCode")
        val zipCode: String?,
        @SerialName("city")
        val city: String?,
    )
}
