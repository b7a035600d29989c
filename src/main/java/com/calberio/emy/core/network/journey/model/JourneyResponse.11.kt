package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.Serializable

/**
 * No property here has a default, so decoding fails when any of these fields is missing from the
 * payload.
 */
@Serializable
class JourneyResponse(
    val headsign: String,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val isValid: Boolean
) {

    @Serializable
    class PathResponse(
        val extraData: ExtraDataResponse,
        val mode2: String,
        val stops: List<String>,
        val direction: String,
    ) {
        /**
         * The stand counts default to null, so payloads without them still decode, but number and
         * label must be present.
         */
        @Serializable
        class ExtraDataResponse(
            val number: String,
            val stands: Int? = null,
            val standsPMR: Int? = null,
            val label: String,
        ) {

            @Serializable
            class CyclabilityResponse(
                val sectionInfos: List<SectionInfosResponse>
            ) {

                /**
                 * Both fields default to null, so an empty object decodes; Normal and Discouraged
                 * follow the same rule.
                 */
                @Serializable
                data class RecommendedResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                )

                @Serializable
                data class NormalResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                )

                @Serializable
                data class DiscouragedResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                )
            }

        }
    }
}
