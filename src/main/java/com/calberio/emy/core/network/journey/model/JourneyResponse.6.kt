package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.schedules.model.LineSubnetworkResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any key other than distance is absent, and distance still needs its key, even
 * as null.
 */
@Serializable
class JourneyResponse(
    val id: String,
    val environmental: EnvironmentalResponse,
    val duration: Long,
    val headsign: String,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val summary: String,
    val isCancelled: Boolean,
    val isValid: Boolean,
    val accessible: Boolean,
    val criterion: String,
    val label: String,
    val transfers: Int,
    val actions: List<ActionResponse>,
    val distance: Long?
) {
    /**
     * Every property lacks a default and is required when decoding. A missing key fails the whole
     * journey, even for the nullable sequence, which must be present, though it may be null.
     */
    @Serializable
    class PathResponse(
        val distance: Int,
        val duration: Long,
        val mode: String,
        val extraData: ExtraDataResponse,
        val mode2: String,
        val stops: List<String>,
        val start: StartEndResponse,
        val end: StartEndResponse,
        val direction: String,
        val actions: List<String>,
        val display: DisplayResponse,
        val sequence: Int?,
        val notes: List<Note>
    ) {
        /**
         * Every property has a default, so an empty JSON object decodes; absent lists become empty
         * rather than null. Only externalGuidanceApplications keeps null apart from an empty list.
         * Unlike the enclosing classes, this is a data class, so two instances compare equal by
         * content.
         */
        @Serializable
        data class ExtraDataResponse(
            val color: String? = null,
            val id: String? = null,
            val pellaBex: List<String> = emptyList(),
            val number: String? = null,
            val stands: Int? = null,
            val standsPMR: Int? = null,
            val seats: Int? = null,
            val pricing: PathPricingResponse? = null,
            val service: String? = null,
            val destination: String? = null,
            val waitingDuration: Long? = null,
            val stops: List<StopResponse> = emptyList(),
            val textColor: String? = null,
            val fromStation: StationResponse? = null,
            val toStation: StationResponse? = null,
            val brand: BrandResponse? = null,
            val type: String? = null,
            val checkin: CheckinResponse? = null,
            val mobileLink: MobileLinkResponse? = null,
            val alternatives: List<AlternativeResponse> = emptyList(),
            val elevation: ElevationResponse? = null,
            val cyclability: CyclabilityResponse? = null,
            val subnetwork: LineSubnetworkResponse? = null,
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
            val guidanceIndications: List<GuidanceIndicationResponse> = emptyList(),
        )
    }
}
