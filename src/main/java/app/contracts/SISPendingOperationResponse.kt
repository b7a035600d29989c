/*
 * Gson model of a pending operation with its id, types and distribution context, each null when
 * absent.
 */
package app.contracts

import com.google.gson.annotations.SerializedName

data class SISPendingOperationResponse(
    @SerializedName("operationId") val operationId: String? = null,
    @SerializedName("pendingOperationTypes") val pendingOperationTypes: List<String>? = null,
    @SerializedName("distributionContext") val distributionContext: String? = null,
)
