package app.contracts

import n00.c_2

/**
 * Every field defaults to null, so a payload lacking any key still builds.
 */
internal data class RequestRecoveryResponse(
    @c_2("operationId") val operationId: String? = null,
    @c_2("cardId") val cardId: String? = null,
    @c_2("pendingOperationTypes") val pendingOperationTypes: List<String>? = null,
    @c_2("nextCommand") val nextCommand: NextCommand? = null,
) {
    internal data class NextCommand(
        @c_2("method") val method: String? = null,
        @c_2("path") val path: String? = null,
    )
}
