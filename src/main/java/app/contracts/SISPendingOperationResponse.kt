package app.contracts

import n00.c_2

/**
 * Every field is nullable with a null default, so absent keys stay null.
 */
internal data class SISPendingOperationResponse(
    @c_2("operationId") val operationId: String? = null,
    @c_2("pendingOperationTypes") val pendingOperationTypes: List<String>? = null,
    @c_2("distributionContext") val distributionContext: String? = null,
)
