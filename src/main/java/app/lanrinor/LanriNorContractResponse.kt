package app.lanrinor

import n00.c_2

/**
 * Both fields default to null, so a response missing either still deserializes.
 */
data class LanriNorContractResponse(
    @c_2("extOrderId")
    val extOrderId: String? = null,
    @c_2("operationId")
    val operationId: String? = null,
)
