/*
 * Wraps one optional CallbackUrls object for serialization; it defaults to null.
 */
package com.calberio.emy.core.network.mticket.purchase

import kotlinx.serialization.Serializable

@Serializable
data class MTicketPurchaseOrdersRequest(
    var callbackUrls: CallbackUrls? = null
)
