package app.pending

import com.`is`.android.billetique.nfc.dal.models.DistributionContext
import com.`is`.android.billetique.nfc.models.operations.PendingType

/**
 * Returns [PendingOperation.NoPending] unless there is a real operation id and at least one pending operation type.
 */
fun createPendingOperation(
    operationId: String?,
    pendingOperationTypeList: List<PendingType>?,
    distributionContext: DistributionContext? = null
): PendingOperation {
    // An id of "0" counts as no operation, like a null id or an empty type list.
    if (operationId == null || operationId == "0" || pendingOperationTypeList == null || pendingOperationTypeList.isEmpty()) {
        return PendingOperation.NoPending
    }
    return PendingOperation.Pending(operationId, pendingOperationTypeList, distributionContext)
}
