/*
 * Serializable stops-options reply holding an optional list of stops, each with an id and a label.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
class MTicketCatalogProductStopsOptionsResponse(
    val stops: List<Stops>? = null,
) {
    @Serializable
    data class Stops(
        val id: String? = null,
        val label: String? = null,
    )
}
