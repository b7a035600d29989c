/*
 * Gson model of a contract-invalidation reply; operationId stays null when the JSON lacks it.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class ContractInvalidationResponse(
    @SerializedName("operationId") val operationId: String? = null
)
