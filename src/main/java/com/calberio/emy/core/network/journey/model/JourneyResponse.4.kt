package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults are required; decoding fails if one is missing.
 */
@Serializable
data class JourneyResponse(
    val duration: Long,
    val headsign: String,
    val references: ReferenceResponse? = null,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val isValid: Boolean,
    val location: Location? = null,
    val environmental: EnvironmentalResponse? = null,
    val accessible: Boolean,
) {

    /**
     * JSON keys co2Information, noxInformation and pm10Information map to these shorter names; any
     * absent block decodes as null.
     */
    @Serializable
    data class EnvironmentalResponse(
        @SerialName("co2Information") val co2: Co2Response? = null,
        @SerialName("noxInformation") val nox: NoxResponse? = null,
        @SerialName("pm10Information") val pm10: Pm10Response? = null,
    ) {

        /**
         * An absent co2 or delta decodes as zero, indistinguishable from a sent zero; only carCo2
         * stays null.
         */
        @Serializable
        data class Co2Response(
            val co2: Double = 0.0,
            val carCo2: Int? = null,
            val co2DeltaPercentage: Int = 0
        )

        @Serializable
        data class NoxResponse(
            val nox: Double = 0.0,
            val carNox: Int? = null,
            val noxDeltaPercentage: Int = 0
        )

        @Serializable
        data class Pm10Response(
            val pm10: Double = 0.0,
            val carpm10: Int? = null,
            val pm10DeltaPercentage: Int = 0
        )
    }
}
