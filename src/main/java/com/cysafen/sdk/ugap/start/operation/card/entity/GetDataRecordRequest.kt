/*
 * Gson request body with card id, operation id, operation type, ceb and a list of
 * apduClientResponse entries serialized under apduClientAnswers.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class GetDataRecordRequest(
    @SerializedName("cardId") val cardId: String,
    @SerializedName("apduClientAnswers") val apduClientResponses: List<apduClientResponse>,
    @SerializedName("operationId") val operationId: String,
    @SerializedName("operationType") val operationType: String,
    @SerializedName("ceb") val ceb: String
)
