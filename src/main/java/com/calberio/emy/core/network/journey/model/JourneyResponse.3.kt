package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.prices.PriceResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// EnvironmentalResponse, PathResponse and PricingResponse are nested types declared
// with the rest of this class.
@Serializable
data class JourneyResponse(
    val id: String,
    val environmental: EnvironmentalResponse,
    val duration: Long,
    val headsign: String,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val isValid: Boolean,
    val label: String,
) {
    /**
     * No field has a default, so a payload lacking type, context or details fails to decode.
     */
    @Serializable
    data class ActionResponse(
        val type: String,
        val context: List<String>,
        val details: Details,
    ) {
        /**
         * An absent tickets key fails decoding, while an empty list is accepted.
         */
        @Serializable
        data class Details(
            val bookingUrl: String,
            val subtitle: String,
            val tickets: List<Ticket>,
        ) {
            /**
             * Every field defaults to null, so a ticket missing any key still decodes, and callers
             * must handle each property being null.
             */
            @Serializable
            data class Ticket(
                val id: String? = null,
                val name: String? = null,
                val subtitle: String? = null,
                val description: String? = null,
                val provider: Provider? = null,
                val totalPrice: PriceResponse? = null,
                val quantity: Int? = null,
                val startDate: String? = null,
                val productId: String? = null,
                val transportClass: String? = null,
                val originDestination: OriginDestination? = null,
                val isNorraLin: Boolean? = null,
                val zones: List<String>? = null,
                val purchaseStartDate: String? = null,
                @SerialName("city") val city: String? = null,
                val priceCategory: String? = null,
            ) {
                /**
                 * Any of these ids may be absent and then decodes as null.
                 */
                @Serializable
                data class OriginDestination(
                    val originId: String? = null,
                    val destinationId: String? = null,
                    val viaZoneId: String? = null,
                )

                /**
                 * The explicit SerialName values fix the JSON keys, so renaming these properties
                 * leaves the wire format unchanged.
                 */
                @Serializable
                data class Provider(
                    @SerialName("id") val id: String? = null,
                    @SerialName("name") val name: String? = null,
                )
            }
        }
    }
}
