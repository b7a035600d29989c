/*
 * Gson-deserialised response carrying an order id and an operation id, both optional.
 */
package app.lanrinor

import com.google.gson.annotations.SerializedName

data class LanriNorContractResponse(
    @SerializedName("extOrderId")
    val extOrderId: String? = null,
    @SerializedName("operationId")
    val operationId: String? = null,
)
