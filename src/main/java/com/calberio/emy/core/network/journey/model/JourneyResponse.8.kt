package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.schedules.model.LineSubnetworkResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes. A missing duration
 * reads as 0 and a missing isValid as false, indistinguishable from sent values. A missing paths
 * is null, not empty.
 */
@Serializable
data class JourneyResponse(
    val id: String? = null,
    val environmental: EnvironmentalResponse? = null,
    val duration: Long = 0,
    val headsign: String? = null,
    val paths: List<PathResponse>? = null,
    val pricing: PricingResponse? = null,
    val isValid: Boolean = false,
    val criterion: String? = null,
    val label: String? = null,
    val distance: Long? = null
) {

    /**
     * A missing distance decodes as 0, while a missing sequence stays null.
     */
    @Serializable
    data class PathResponse(
        val distance: Int = 0,
        val duration: Long = 0,
        val mode: String? = null,
        val extraData: ExtraDataResponse? = null,
        val mode2: String? = null,
        val stops: List<String>? = null,
        val direction: String? = null,
        val display: DisplayResponse? = null,
        val sequence: Int? = null
    ) {
        @Serializable
        data class ExtraDataResponse(
            val color: String? = null,
            val id: String? = null,
            @SerialName("pellaBex") val tags: List<String> = emptyList(),
            val number: String? = null,
            val stands: Int? = null,
            @SerialName("standsPmr") val standsPMR: Int? = null,
            val seats: Int? = null,
            val estimatedPrice: PathPricingResponse? = null,
            val service: String? = null,
            val destination: String? = null,
            val waitingDuration: Long? = null,
            val stops: List<StopResponse> = emptyList(),
            val textColor: String? = null,
            val fromStation: StationResponse? = null,
            val toStation: StationResponse? = null,
            @SerialName("operator") val brand: BrandResponse? = null,
            @SerialName("type") val label: String? = null,
            @SerialName("checkIn") val checkin: CheckinResponse? = null,
            val mobileLink: MobileLinkResponse? = null,
            val alternatives: List<String> = emptyList(),
            val elevation: ElevationResponse? = null,
            val cyclability: CyclabilityResponse? = null,
            val subNetwork: LineSubnetworkResponse? = null,
            val disruptions: DisruptionIndicationResponse? = null,
            val todLineId: String? = null,
            val todZoneId: String? = null,
            val externalGuidanceApplications: List<String>? = null,
            val direction: String? = null,
            val bookingUrl: String? = null,
            val hasSpecificInformation: Boolean = false,
            val subscriptionUrl: String? = null,
            val availableStands: Int? = null,
            val containsRealTime: Boolean? = null,
            val vehicleInformation: VehicleInformationResponse? = null,
            val indications: List<String> = emptyList()
        )
    }
}
