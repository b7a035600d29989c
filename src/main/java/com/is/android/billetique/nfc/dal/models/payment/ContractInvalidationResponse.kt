/*
 * Reply to a contract invalidation, carrying only the operation id.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName

data class ContractInvalidationResponse(
    @SerializedName("operationId")
    val operationId: String? = null,
)
