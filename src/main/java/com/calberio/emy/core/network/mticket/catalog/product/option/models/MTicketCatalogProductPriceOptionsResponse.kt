/*
 * Serializable price-options reply holding an optional amount: an integer value plus a currency
 * string.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCatalogProductPriceOptionsResponse(
    val amount: Amount? = null,
) {
    @Serializable
    data class Amount(
        val value: Int? = null,
        val currency: String? = null,
    )
}
