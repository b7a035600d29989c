package com.calberio.emy.core.network.mticket.purchase

import kotlinx.serialization.Serializable

/**
 * MTicketPurchaseValidateResponse
 *
 * Response from the purchase cart validation.
 *
 * @param orderId order identifier
 * @param cartStatus cart status after validation
 * @param isPaymentNeeded indicates whether payment is needed
 */
@Serializable
data class MTicketPurchaseValidateResponse(
    val orderId: String? = null,
    val cartStatus: String? = null,
    val isPaymentNeeded: Boolean? = null,
)
