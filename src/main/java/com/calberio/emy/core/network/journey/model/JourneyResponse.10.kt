package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.Serializable

/**
 * The same rule holds here: distance may be null, but its key is still required.
 */
@Serializable
class JourneyResponse(val id: String,
                      val environmental: EnvironmentalResponse,
                      val duration: Long,
                      val departureDate: String,
                      val paths: List<PathResponse>,
                      val pricing: PricingResponse,
                      val hasDisruption: Boolean,
                      val arrivalDate: String,
                      val actions: List<ActionResponse>,
                      val distance: Long?) {

    @Serializable
    class PathResponse(val order: Int,
                       val duration: Long,
                       val mode: String,
                       val extraData: ExtraDataResponse,
                       val label: String,
                       val shape: List<String>,
                       val color: String,
                       val distance: Int?) {

        /**
         * No property has a default, so under default Json settings every key, including the
         * nullable stand counts, must be present or decoding fails.
         */
        @Serializable
        class ExtraDataResponse(val color: String,
                                val id: String,
                                val tags: List<String>,
                                val number: String,
                                val stands: Int?,
                                val standsPMR: Int?,
                                val label: String,
                                val stops: List<StopResponse>,
                                val fromStation: StationResponse,
                                val toStation: StationResponse,
                                val brand: BrandResponse,
                                val checkin: CheckinResponse,
                                val elevation: ElevationResponse,
                                val hasSpecificInformation: Boolean) {

            /**
             * Every field defaults to null, so an empty or partial checkin object still decodes;
             * null means the value was absent, not false or zero.
             */
            @Serializable
            data class CheckinResponse(
                val batteryLevel: Int? = null,
                val autonomy: Int? = null,
                val isReserved: Boolean? = null,
                val isDisabled: Boolean? = null,
                val isLocked: Boolean? = null,
            )

            /**
             * Sub-objects default to null and sectionInfos to an empty list, so any missing key
             * here decodes without error.
             */
            @Serializable
            data class CyclabilityResponse(
                val recommended: RecommendedResponse? = null,
                val normal: NormalResponse? = null,
                val discouraged: DiscouragedResponse? = null,
                val sectionInfos: List<SectionInfosResponse> = emptyList(),
            )
        }
    }
}
