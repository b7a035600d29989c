/*
 * Gson model of a recovery reply, holding operation and card ids, pending operation types and a
 * next command, all nullable.
 */
package app.contracts

import com.google.gson.annotations.SerializedName

data class RequestRecoveryResponse(
    @SerializedName("operationId") val operationId: String? = null,
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("pendingOperationTypes") val pendingOperationTypes: List<String>? = null,
    @SerializedName("nextCommand") val nextCommand: NextCommand? = null,
) {
    /**
     * Method and path of the next command, both null when absent.
     */
    data class NextCommand(
        @SerializedName("method") val method: String? = null,
        @SerializedName("path") val path: String? = null,
    )
}
