package com.`is`.android.billetique.nfc.dal.models

import com.google.gson.annotations.SerializedName
import com.`is`.android.billetique.nfc.dal.models.ugap.pending.toPendingType
import com.`is`.android.billetique.nfc.models.operations.PendingOperation

/**
 * Represents a response for a SIS pending operation.
 */
data class SISPendingOperationResponse(
    @SerializedName("operationId") val operationId: String? = null,
    @SerializedName("pendingOperationTypes") val pendingOperationTypes: List<String>? = null,
    @SerializedName("distributionContext") val distributionContext: String? = null
)

/**
 * Converts a [SISPendingOperationResponse] to a [PendingOperation].
 *
 * @receiver The [SISPendingOperationResponse] to be converted.
 * @return The converted [PendingOperation].
 */
fun SISPendingOperationResponse.toPendingOperation(): PendingOperation {
    /**
     * A missing id becomes "0" and missing types become an empty list. A non-null
     * distributionContext must match a DistributionContext name, or valueOf throws
     * IllegalArgumentException. A null value stays null.
     */
    return PendingOperation(
        operationId = this.operationId ?: "0",
        pendingOperationTypeList = pendingOperationTypes?.map {
            it.toPendingType()
        } ?: listOf(),
        distributionContext = distributionContext?.let { DistributionContext.valueOf(it) }
    )
}
