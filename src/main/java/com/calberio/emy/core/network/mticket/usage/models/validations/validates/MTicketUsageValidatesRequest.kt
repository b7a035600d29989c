/*
 * Request body holding a list of validation records; the property validates is serialized under
 * the name validations.
 */
package com.calberio.emy.core.network.mticket.usage.models.validations.validates

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MTicketUsageValidatesRequest(
    @SerialName("validations")
    val validates: List<Validate>
) {
    /**
     * Each record ties a contract and provider to an action type, a count, a date kept as plain
     * text, and string-to-string context pairs.
     */
    @Serializable
    data class Validate(
        val contractId: String,
        val providerId: String,
        val actionType: String,
        val validationCount: Int,
        val validationDate: String,
        val context: Map<String, String>
    )
}
