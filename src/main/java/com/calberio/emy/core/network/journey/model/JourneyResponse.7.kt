package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.schedules.model.LineSubnetworkResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.Serializable

/**
 * Decoding fails if duration, hasRealTime, hasDisruption, isBookable or transferCount is absent,
 * because they have no defaults. Every other key may be missing. An absent list decodes as empty
 * rather than null. departureTime and arrivalTime stay raw strings and are not parsed here.
 */
@Serializable
data class JourneyResponse(
    val id: String? = null,
    val environmental: EnvironmentalResponse? = null,
    val duration: Long,
    val departureTime: String? = null,
    val paths: List<PathResponse> = emptyList(),
    val pricing: PricingResponse? = null,
    val arrivalTime: String? = null,
    val hasRealTime: Boolean,
    val hasDisruption: Boolean,
    val isBookable: Boolean,
    val mode: String? = null,
    val ticketUrl: String? = null,
    val transferCount: Int,
    val actions: List<ActionResponse> = emptyList(),
    val distance: Long? = null,
) {
    /**
     * Only index and duration are required in each path. distance is an Int here, while the
     * journey-level distance is a Long.
     */
    @Serializable
    data class PathResponse(
        val index: Int,
        val duration: Long,
        val id: String? = null,
        val extraData: ExtraDataResponse? = null,
        val mode: String? = null,
        val tags: List<String> = emptyList(),
        val from: StartEndResponse? = null,
        val to: StartEndResponse? = null,
        val label: String? = null,
        val warnings: List<String> = emptyList(),
        val display: DisplayResponse? = null,
        val distance: Int? = null,
        val notes: List<Note> = emptyList(),
    ) {
        /**
         * Every field has a default, so an empty object decodes. An absent
         * externalGuidanceApplications stays null, unlike the other lists. An absent
         * containsRealTime is null, while an absent hasSpecificInformation becomes false.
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
            val guidanceIndications: List<GuidanceIndicationResponse> = emptyList()
        )
    }

}
