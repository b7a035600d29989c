package ticketing.writeoffers

import n00.c_2
import purchasesummary2.PurchaseLine

/**
 * Mutable fields are extOrderId, operationId and hasAFirstAttempt. isCompleted is nullable and
 * defaults to false.
 */
data class WriteOperation(
    @c_2("extOrderId") var extOrderId: String,
    @c_2("calypsoId") val calypsoId: String,
    @c_2("sourceType") val sourceType: String,
    @c_2("operationId") var operationId: String? = null,
    @c_2("isCompleted") val isCompleted: Boolean? = false,
    @c_2("offer") val offer: PurchaseLine,
    @c_2("hasAFirstAttempt") var hasAFirstAttempt: Boolean
)
