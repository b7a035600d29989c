package com.calberio.emy.core.network.mticket.usage.models.barcodes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * MTicketUsageGenerateBarcodeResponse
 *
 * @param barcodePayload barcode content, serialized as "proofContent"
 */
@Serializable
data class MTicketUsageGenerateBarcodeResponse(
    @SerialName("proofContent")
    val barcodePayload: String? = null,
)
