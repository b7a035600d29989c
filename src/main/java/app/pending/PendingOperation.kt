/*
 * Models a pending-operation result as either a Gson-serializable Pending record, holding an id,
 * its types and an optional distribution context, or the NoPending singleton.
 */
package app.pending

import com.`is`.android.billetique.nfc.dal.models.DistributionContext
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.google.gson.annotations.SerializedName

sealed interface PendingOperation {

    data class Pending(
        @SerializedName("operationId")
        val operationId: String,
        @SerializedName("pendingOperationTypeList")
        val pendingOperationTypeList: List<PendingType>,
        @SerializedName("distributionContext")
        private val distributionContext: DistributionContext?
    ) : PendingOperation

    data object NoPending : PendingOperation
}
