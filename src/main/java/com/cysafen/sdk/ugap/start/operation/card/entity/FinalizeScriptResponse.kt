/*
 * Gson model of one command record with four strings: header, data-in, data-out and sw.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class FinalizeScriptResponse(
    @SerializedName("header") val header: String,
    @SerializedName("data-in") val dataIn: String,
    @SerializedName("data-out") val dataOut: String,
    @SerializedName("sw") val sw: String)
