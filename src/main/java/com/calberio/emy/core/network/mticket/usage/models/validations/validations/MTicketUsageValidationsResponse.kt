/*
 * Serializable model of a response split into successful and failed entries, each with an optional
 * contract id and payload.
 */
package com.calberio.emy.core.network.mticket.usage.models.validations.validations

import kotlinx.serialization.Serializable

@Serializable
data class MTicketUsageValidationsResponse(
    val successfulValidations: List<SuccessfulValidationResponse> = listOf(),
    val failedValidations: List<FailedValidationResponse> = listOf(),
) {
    @Serializable
    data class SuccessfulValidationResponse(
        val contractId: String? = null,
        val payload: String? = null,
    )

    /**
     * A failure adds an optional reason to the same fields.
     */
    @Serializable
    data class FailedValidationResponse(
        val contractId: String? = null,
        val payload: String? = null,
        val reason: String? = null,
    )
}
