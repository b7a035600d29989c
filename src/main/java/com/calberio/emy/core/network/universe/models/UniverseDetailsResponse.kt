/*
 * Models the JSON for one map place as a sealed hierarchy, where the "type" field selects the
 * subclass and each subclass keeps its details under its own key. Location fields sit on the base
 * class, and every field has a default, so absent keys are optional.
 */
package com.calberio.emy.core.network.universe.models

import com.calberio.emy.core.network.proximity.model.PointResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed class UniverseDetailsResponse(
    val id: String? = null,
    val gisTypeId: String? = null,
    val name: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) {

    @Serializable
    @SerialName("bikeParks")
    data class BikeParks(
        @SerialName("pointOfMobilityDetails") val details: Details? = null
    ) : UniverseDetailsResponse() {

        @Serializable
        data class Details(
            val operator: BrandResponse? = null
        )
    }

    @Serializable
    @SerialName("parkAndRides")
    data class ParkAndRides(
        @SerialName("pointOfMobilityDetails") val details: Details? = null
    ) : UniverseDetailsResponse() {

        @Serializable
        data class Details(
            val operator: BrandResponse? = null
        )
    }

    @Serializable
    @SerialName("pointOfInterest")
    data class PointOfInterest(
        @SerialName("pointOfInterestDetails") val details: Details? = null
    ) : UniverseDetailsResponse() {

        @Serializable
        data class Details(
            val category: PointResponse.CategoryResponse? = null
        )
    }

    @Serializable
    @SerialName("stopPoints")
    data class StopPoint(
        @SerialName("stopPointDetails") val details: Details? = null
    ) : UniverseDetailsResponse() {

        @Serializable
        data class Details(
            val lines: List<UniverseLineResponse> = emptyList()
        )
    }

    @Serializable
    @SerialName("unknown")
    data object Unknown : UniverseDetailsResponse()
}
