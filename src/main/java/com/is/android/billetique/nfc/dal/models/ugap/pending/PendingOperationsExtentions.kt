/*
 * Converts a possibly null pending-operations response into a PendingOperation, turning each
 * serialized operation name in contentEnvironment into a PendingType.
 */
package com.`is`.android.billetique.nfc.dal.models.ugap.pending

import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.operations.PendingType

private const val INHIBITION_SERIALIZED_NAME = "ProcessInhibitionContractOperation"
private const val RELOAD_SERIALIZED_NAME = "ProcessReloadContractOperation"
private const val SALE_SERIALIZED_NAME = "ProcessSaleContractOperation"

fun RetrievePendingOperationsResponse?.toPendingOperation(): PendingOperation {
    // A null response gives operationId "0" and an empty type list, and a null contentEnvironment
    // also gives an empty list.
    return PendingOperation(
        operationId = this?.operationId ?: "0",
        pendingOperationTypeList = this?.contentEnvironment?.map { element -> element.toPendingType() }.orEmpty()
    )
}

fun String.toPendingType(): PendingType {
    // Matching is exact and case-sensitive, so an unlisted name such as
    // "processSaleContractOperation" becomes Other.
    return when (this) {
        SALE_SERIALIZED_NAME -> PendingType.Sale
        RELOAD_SERIALIZED_NAME -> PendingType.Reload
        INHIBITION_SERIALIZED_NAME -> PendingType.Inhibition
        else -> PendingType.Other
    }
}
