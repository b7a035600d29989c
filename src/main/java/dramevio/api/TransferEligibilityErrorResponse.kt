package dramevio.api

import n00.c_2

/**
 * Only the first reason is read; a null or empty list gives the default exception.
 */
data class TransferEligibilityErrorResponse(
    @c_2("blockingReasons")
    val blockingReasons: List<BlockingReasonResponse>? = null,
    @c_2("dramevioId")
    private val dramevioId: String? = null
)
