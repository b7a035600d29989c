package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.prices.PriceResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any of the five keys is absent.
 */
@Serializable
data class JourneyResponse(
    val environmental: EnvironmentalResponse,
    val duration: Long,
    val paths: List<PathResponse>,
    val summary: String,
    val isValid: Boolean,
) {

    @Serializable
    data class PricingResponse(
        val tickets: List<TicketsInformationResponse>,
        val actions: List<ActionResponse>,
    ) {

        /**
         * Every field has a default, so an empty object decodes; "providerName" fills provider. A
         * missing "steps" key gives an empty list, but an explicit null gives null.
         */
        @Serializable
        data class TicketsInformationResponse(
            @SerialName("id")
            val id: String? = null,
            @SerialName("totalPrice")
            val totalPrice: PriceResponse? = null,
            @SerialName("name")
            val name: String? = null,
            @SerialName("providerName")
            val provider: String? = null,
            @SerialName("steps")
            val stepResponses: List<StepResponse>? = emptyList(),
            @SerialName("purchasable")
            val purchasable: Boolean? = null,
        ) {

            @Serializable
            data class StepResponse(
                @SerialName("origin")
                val origin: StepInfoResponse? = null,
                @SerialName("destination")
                val destination: StepInfoResponse? = null,
            ) {

                @Serializable
                data class StepInfoResponse(
                    @SerialName("name")
                    val name: String? = null,
                    @SerialName("city")
                    val city: String? = null,
                )
            }
        }
    }

    /**
     * An empty companion lets extension functions be declared on JourneyResponse.Companion.
     */
    companion object
}
