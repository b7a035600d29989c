/*
 * Deserializable payload of trips, each an optional id and label.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
class MTicketCatalogProductTripsOptionsResponse(
    val trips: List<Trips>? = null,
) {
    @Serializable
    data class Trips(
        val id: String? = null,
        val label: String? = null,
    )
}
