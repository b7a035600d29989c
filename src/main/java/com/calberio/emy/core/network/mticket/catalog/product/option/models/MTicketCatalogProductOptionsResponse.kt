/*
 * Models a product-options response in which every field is optional, so missing keys decode as
 * null instead of failing.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

/**
 * Callers must null-check each field, including isLast, before use.
 */
@Serializable
data class MTicketCatalogProductOptionsResponse(
    val isLast: Boolean? = null,
    val type: String? = null,
    val tripDate: TripDateConfig? = null,
    val transportClass: TransportClassConfig? = null
)
