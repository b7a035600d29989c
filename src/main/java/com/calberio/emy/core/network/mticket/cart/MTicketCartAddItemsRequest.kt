/*
 * Serializable cart line of product id and quantity; parameters default to null and, being a var,
 * can be attached after construction.
 */
package com.calberio.emy.core.network.mticket.cart

import mticket.request.MTicketCatalogProductOptionsRequest
import kotlinx.serialization.Serializable

@Serializable
data class MTicketCartAddItemsRequest(
    val productId: String,
    val quantity: Int,
    var parameters: MTicketCatalogProductOptionsRequest? = null,
)
