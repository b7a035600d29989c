package dramevio.api

import n00.c_2

/**
 * Both fields may be null; a null code maps to the default exception.
 */
data class BlockingReasonResponse(
    @c_2("reasonCode")
    val reasonCode: Int? = null,
    @c_2("reasonTitle")
    val reasonTitle: String? = null
)
