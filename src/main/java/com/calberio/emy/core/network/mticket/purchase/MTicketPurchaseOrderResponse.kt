/*
 * Holds a payment URL, a nested CallbackUrls object and an order status string, all nullable and
 * defaulting to null.
 */
package com.calberio.emy.core.network.mticket.purchase

import kotlinx.serialization.Serializable

@Serializable
data class MTicketPurchaseOrderResponse(
    var paymentUrl: String? = null,
    var callbackUrls: CallbackUrls? = null,
    var orderStatus: String? = null
)
