package com.calberio.emy.core.network.mticket.usage.models.barcodes

import kotlinx.serialization.Serializable

/**
 * MTicketUsageGenerateBarcodeRequest
 *
 * @param contractId id of contract
 * @param providerId id of provider
 * @param devicePublicId public id of the device
 */
@Serializable
data class MTicketUsageGenerateBarcodeRequest(
    val contractId : String? = null,
    val providerId : String? = null,
    val devicePublicId : String? = null
)
