/*
 * Decodes the point entries of a JSON response into a closed family of types chosen by the
 * object's "type" field. The serializer reads that value, picks the subclass whose serial name
 * matches, and decodes the rest of the object into it. Each variant holds one nested details
 * object, read from a JSON key that depends on the variant's group.
 */
package com.calberio.emy.core.network.universe.models

import com.calberio.emy.core.network.proximity.model.PointResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed class UniversePointResponse(
    open val id: String? = null,
    open val latitude: Double? = null,
    open val longitude: Double? = null,
    open val displayedInDetails: Boolean = false,
) {
    @Serializable
    @SerialName("pointOfInterest")
    data class POI(
        @SerialName("pointOfInterestDetails")
        val details: POIDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    data class POIDetails(val category: PointResponse.CategoryResponse? = null)

    /**
     * Stop areas and stop points read the same "stopPointDetails" key into the same
     * StopPointDetails shape, so only the type value tells them apart.
     */
    @Serializable
    @SerialName("stopAreas")
    data class StopArea(
        @SerialName("stopPointDetails")
        val details: StopPointDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("stopPoints")
    data class StopPoint(
        @SerialName("stopPointDetails")
        val details: StopPointDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    data class StopPointDetails(
        val modes: List<String>? = null,
    )

    @Serializable
    @SerialName("parks")
    data class Park(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("parkAndRides")
    data class ParkAndRide(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("bikeParks")
    data class BikePark(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("secureBikeParks")
    data class SecureBikePark(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("carSharingStations")
    data class CarSharingStation(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("bikeSharingStations")
    data class BikeSharingStation(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("talnoTorStations")
    data class TalnoTorStation(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("freeFloatingVehicles")
    data class FreeFloatingVehicle(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    @Serializable
    @SerialName("todPoints")
    data class TODPoint(
        @SerialName("pointOfMobilityDetails")
        val details: PointOfMobilityDetails? = null,
    ) : UniversePointResponse()

    /**
     * Every variant from Park through TODPoint uses this shape, and the JSON key "operator" fills
     * brand.
     */
    @Serializable
    class PointOfMobilityDetails(
        @SerialName("operator")
        val brand: BrandResponse? = null,
    )

    @Serializable
    data object Unknown : UniversePointResponse()
}
