/*
 * Holds ticket data as serializable records, with nested origin-destination and provider records;
 * every field is nullable and defaults to null, so a payload missing any key still decodes.
 */
package com.calberio.emy.core.model.journey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class path, is what kotlinx.serialization records as
 * this type's name, for example as the polymorphic type discriminator.
 */
@Serializable
@SerialName("com.calberio.emy.core.model.journey.Journeys.Action.Details.Ticket")
data class Ticket(
    val id: String? = null,
    val name: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val provider: Provider? = null,
    val cost: Int? = null,
    val currency: String? = null,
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
) {

    /**
     * Holds origin, destination and via-zone ids only as strings.
     */
    @Serializable
    @SerialName("com.calberio.emy.core.model.journey.Journeys.Action.Details.Ticket.OriginDestination")
    data class OriginDestination(
        val originId: String? = null,
        val destinationId: String? = null,
        val viaZoneId: String? = null,
    )

    /**
     * Nested under the ticket's serial name, like the other nested record.
     */
    @Serializable
    @SerialName("com.calberio.emy.core.model.journey.Journeys.Action.Details.Ticket.Provider")
    data class Provider(
        val id: String? = null,
        val name: String? = null,
    )
}
