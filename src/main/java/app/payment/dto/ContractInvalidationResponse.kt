package app.payment.dto

import n00.c_2

/**
 * operationId must be present, or toContractInvalidationRequest throws a NullPointerException.
 */
data class ContractInvalidationResponse(
    @c_2("operationId") val operationId: String? = null
)
