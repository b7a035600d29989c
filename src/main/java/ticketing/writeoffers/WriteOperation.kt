/*
 * Gson-mapped record of one write job, pairing the purchase line with its order and card
 * identifiers. operationId and isCompleted are nullable with defaults, and extOrderId, operationId
 * and hasAFirstAttempt stay mutable after parsing.
 */
package ticketing.writeoffers

import purchasesummary2.PurchaseLine
import com.google.gson.annotations.SerializedName

data class WriteOperation(
    @SerializedName("extOrderId") var extOrderId: String,
    @SerializedName("calypsoId") val calypsoId: String,
    @SerializedName("sourceType") val sourceType: String,
    @SerializedName("operationId") var operationId: String? = null,
    @SerializedName("isCompleted") val isCompleted: Boolean? = false,
    @SerializedName("offer") val offer: PurchaseLine,
    @SerializedName("hasAFirstAttempt") var hasAFirstAttempt: Boolean
)
