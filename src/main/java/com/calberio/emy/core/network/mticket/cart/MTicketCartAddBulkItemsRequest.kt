/*
 * Serializable wrapper that sends several cart item additions in one request body.
 */
package com.calberio.emy.core.network.mticket.cart

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCartAddBulkItemsRequest(val items: List<MTicketCartAddItemsRequest>)
