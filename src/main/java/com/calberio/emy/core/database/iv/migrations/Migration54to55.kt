/*
 * Holds serializable models for a JSON action made of a type and details that carry booking and
 * ticketing URLs.
 */
package com.calberio.emy.core.database.iv.migrations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class Migration54to55() {


    /**
     * Every field defaults to null, so decoding JSON that lacks a key still succeeds.
     */
    @Serializable
    data class DeprecatedActionModel(
        @SerialName("type") val type: String? = null,
        @SerialName("details") val details: DeprecatedDetailsModel? = null
    ) {
        @Serializable
        data class DeprecatedDetailsModel(
            @SerialName("bookingUrl") val bookingUrl: String? = null,
            @SerialName("ticketingUrl") val ticketingUrl: String? = null
        )
    }
}
