/*
 * Gson request body of calypsoId, operation id and ceb; calypsoId is serialized under the key
 * cardId.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class StartCalypsoSessionRequest(
    @SerializedName(value = "cardId")
    val calypsoId: String,
    @SerializedName(value = "operationId")
    val operationId: String,
    @SerializedName(value = "ceb")
    val ceb: String)
