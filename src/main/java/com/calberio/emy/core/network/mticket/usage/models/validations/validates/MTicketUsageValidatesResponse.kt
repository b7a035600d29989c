/*
 * Holds the decoded validation usage response as two lists of contract and payload pairs, one for
 * successful and one for failed validations, each empty when its JSON key is absent.
 */
package com.calberio.emy.core.network.mticket.usage.models.validations.validates

import kotlinx.serialization.SerialName

/**
 * MTicket validations usage response
 */
@kotlinx.serialization.Serializable
internal data class MTicketUsageValidatesResponse(
    @SerialName("successfulValidations") val successfulValidates: List<Validate> = listOf(),
    @SerialName("failedValidations") val failedValidates: List<Validate> = listOf()
) {
    /**
     * Both fields are required, so an entry missing either one fails decoding.
     */
    @kotlinx.serialization.Serializable
    data class Validate(
        val contractId: String,
        val payload: String
    )
}
