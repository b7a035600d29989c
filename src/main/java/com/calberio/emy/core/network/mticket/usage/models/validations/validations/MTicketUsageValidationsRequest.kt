/*
 * Serializable request body holding a list of validation records, each with contract, provider,
 * action type, count, date text, string context map and optional barcode.
 */
package com.calberio.emy.core.network.mticket.usage.models.validations.validations

import kotlinx.serialization.Serializable

@Serializable
internal data class MTicketUsageValidationsRequest(
    val validations: List<Validate>,
) {
    /**
     * No field has a default, so callers must pass every value, including barcodeId, which may be
     * null.
     */
    @Serializable
    data class Validate(
        val contractId : String,
        val providerId : String,
        val actionType : String,
        val validationCount : Int,
        val validationDate : String,
        val context : Map<String, String>,
        val barcodeId: String?
    )
}
