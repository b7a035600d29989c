package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.schedules.model.LineSubnetworkResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.Serializable

/**
 * Every property without a default value is required when decoding. With default Json settings, a
 * missing key fails the whole journey. distance is nullable but has no default, so its key must
 * still be present.
 */
@Serializable
data class JourneyResponse(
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
    val distance: Long?,
) {
    /**
     * Fields with defaults may be left out of the payload. actions becomes an empty list when the
     * key is absent but stays null when sent as null, so readers must handle both cases.
     */
    @Serializable
    data class PathResponse(
        val distance: Int,
        val duration: Long,
        val endDate: String,
        val extraData: ExtraDataResponse? = null,
        val mode: String? = null,
        val shapes: List<String> = emptyList(),
        val start: StartEndResponse,
        val end: StartEndResponse,
        val startDate: String,
        val actions: List<String>? = emptyList(),
        val display: DisplayResponse,
        val previousWaitingTime: Int? = null,
        val notes: List<Note>? = null,
    ) {
        /**
         * All three flags are required and none falls back to a default.
         */
        @Serializable
        data class DisplayResponse(
            val card: Boolean,
            val preview: Boolean,
            val roadmap: Boolean,
        )

        /**
         * Only color, id, tags, number and hasSpecificInformation are required. Every other field
         * decodes to null when absent.
         */
        @Serializable
        data class ExtraDataResponse(
            val color: String,
            val id: String,
            val tags: List<String>,
            val number: String,
            val stands: Int? = null,
            val standsPMR: Int? = null,
            val seats: Int? = null,
            val pricing: PathPricingResponse? = null,
            val label: String? = null,
            val destination: String? = null,
            val waitingDuration: Long? = null,
            val stops: List<StopResponse>? = null,
            val textColor: String? = null,
            val fromStation: StationResponse? = null,
            val toStation: StationResponse? = null,
            val brand: BrandResponse? = null,
            val type: String? = null,
            val checkin: CheckinResponse? = null,
            val mobileLink: MobileLinkResponse? = null,
            val alternatives: List<AlternativeResponse>? = null,
            val elevation: ElevationResponse? = null,
            val cyclability: CyclabilityResponse? = null,
            val subnetwork: LineSubnetworkResponse? = null,
            val disruptions: DisruptionIndicationResponse? = null,
            val todLineId: String? = null,
            val todZoneId: String? = null,
            val externalGuidanceApplications: List<String>? = null,
            val direction: String? = null,
            val bookingUrl: String? = null,
            val hasSpecificInformation: Boolean,
            val subscriptionUrl: String? = null,
            val availableStands: Int? = null,
            val containsRealTime: Boolean? = null,
            val vehicleInformation: VehicleInformationResponse? = null,
            val guidanceIndications: List<GuidanceIndicationResponse>? = null,
        )
    }
}
