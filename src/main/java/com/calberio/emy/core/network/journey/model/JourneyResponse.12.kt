package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.model.journey.Journeys
import kotlinx.serialization.Serializable

/**
 * No field has a default, so any missing key fails decoding of the whole journey.
 */
@Serializable
data class JourneyResponse(
    val environmental: EnvironmentalResponse,
    val duration: Long,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val isValid: Boolean,
) {
    @Serializable
    data class PathResponse(
        val duration: Long,
        val mode: String,
        val mode2: String,
        val stops: List<String>,
        val direction: String,
    ) {
        /**
         * Only stands and standsPMR may be omitted.
         */
        @Serializable
        data class ExtraDataResponse(
            val id: String,
            val tags: List<String>,
            val stands: Int? = null,
            val standsPMR: Int? = null,
            val label: String,
            val checkin: CheckinResponse,
            val mobileLink: MobileLinkResponse,
        ) {
            @Serializable
            data class CyclabilityResponse(
                val normal: NormalResponse,
                val discouraged: DiscouragedResponse,
            ) {
                /**
                 * value decodes straight into the domain enum, so renaming a constant there
                 * changes which strings are accepted.
                 */
                @Serializable
                data class SectionInfosResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                    val value: Journeys.Journey.Path.ExtraData.Cyclability.SectionInfos.Value? = null,
                    val shape: String? = null,
                )
            }

            /**
             * Every field defaults to null, so omitted keys decode as null rather than failing.
             */
            @Serializable
            data class ElevationResponse(
                val start: Int? = null,
                val end: Int? = null,
                val min: Int? = null,
                val max: Int? = null,
                val positiveElevation: Int? = null,
                val negativeElevation: Int? = null,
            )
        }
    }
}
