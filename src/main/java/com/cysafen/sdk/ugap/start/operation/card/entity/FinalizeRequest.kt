/*
 * Gson request body carrying a calypso id, an execution id and per-command results, which
 * serialize under card-exec-cmd.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class FinalizeRequest(
    @SerializedName("calypso-id") val calypsoId: String,
    @SerializedName("card-exec-id") val cardExecId: String,
    @SerializedName("card-exec-cmd") val finalizeScriptResponse: ArrayList<FinalizeScriptResponse>
)
