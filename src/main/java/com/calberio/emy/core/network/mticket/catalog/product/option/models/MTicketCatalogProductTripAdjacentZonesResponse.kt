/*
 * Deserializable payload listing zones, each an optional id and label pair.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCatalogProductTripAdjacentZonesResponse(
    val zones: List<Zone>? = null,
) {
    @Serializable
    data class Zone(
        val id: String? = null,
        val label: String? = null,
    )
}
