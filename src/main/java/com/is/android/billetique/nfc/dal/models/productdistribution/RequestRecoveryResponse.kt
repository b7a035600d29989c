/*
 * Gson-mapped reply to a recovery request: operation and card ids, pending operation type names,
 * and the next call as a method and path pair. Every field defaults to null.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution

import com.google.gson.annotations.SerializedName

data class RequestRecoveryResponse(
    @SerializedName("operationId")
    val operationId: String? = null,
    @SerializedName("cardId")
    val cardId: String? = null,
    @SerializedName("pendingOperationTypes")
    val pendingOperationTypes: List<String>? = null,
    @SerializedName("nextCommand")
    val nextCommand: NextCommand? = null
) {

    data class NextCommand(
        @SerializedName("method")
        val method: String? = null,
        @SerializedName("path")
        val path: String? = null
    )

}
