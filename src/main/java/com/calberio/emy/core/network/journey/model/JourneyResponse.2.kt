package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.prices.PriceResponse
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must appear in the JSON or decoding fails. Nullable ones like summary,
 * label and distance accept an explicit null but still need their key.
 */
@Serializable
data class JourneyResponse(
    val id: String,
    val environmental: EnvironmentalResponse,
    val duration: Long,
    val headsign: String,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val summary: String?,
    val isCancelled: Boolean,
    val isValid: Boolean,
    val accessible: Boolean,
    val criterion: String,
    val label: String?,
    val transfers: Int,
    val actions: List<ActionResponse>,
    val distance: Long?,
) {
    /**
     * context has no default, so its key is required even though its value may be null.
     */
    @Serializable
    data class ActionResponse(
        val type: String,
        val context: List<String>?,
        val details: Details,
    ) {
        /**
         * All three fields default to null, so an empty details object decodes without error.
         */
        @Serializable
        data class Details(
            val bookingUrl: String? = null,
            val ticketingUrl: String? = null,
            val tickets: List<Ticket>? = null,
        ) {
            /**
             * Every field defaults to null, so a ticket object carrying any subset of keys
             * decodes, and absent keys read as null.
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
                val city: String? = null,
                val priceCategory: String? = null,
            )

        }
    }

}
