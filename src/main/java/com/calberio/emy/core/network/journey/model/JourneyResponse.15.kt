package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.prices.PriceResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id is read from the JSON key "alternativeCriteria", not "id". A missing duration decodes as
 * 0 and a missing isValid as false.
 */
@Serializable
internal data class JourneyResponse(
        @SerialName("alternativeCriteria") val id: String? = null,
        val environmental: EnvironmentalResponse? = null,
        val duration: Long = 0,
        val headsign: String? = null,
        val paths: List<PathResponse>? = null,
        val pricing: PricingResponse? = null,
        val summary: String? = null,
        val isValid: Boolean = false,
        val label: String? = null,
        val actions: List<ActionResponse>? = null,
        val distance: Long? = null
) {
    @Serializable
    data class PathResponse(
            val mode: String? = null,
            val start: StartEndResponse? = null,
            val direction: String? = null
    ) {
        /**
         * displayName has no default, so a start without it fails decoding of the whole journey.
         */
        @Serializable
        data class StartEndResponse(
                val id: String? = null,
                val lat: Double? = null,
                val lon: Double? = null,
                val name: String? = null,
                val hide: Boolean = false,
                val city: String? = null,
                val displayName: String,
                val hideTransitInstruction: Boolean = false
        )
    }

    /**
     * Absent ticketsInformation decodes as an empty list, never null.
     */
    @Serializable
    data class PricingResponse(
            val totalPrice: PriceResponse? = null,
            val ticketsInformation: List<TicketsInformationResponse> = emptyList(),
            val actions: List<ActionResponse>? = null
    )
}
