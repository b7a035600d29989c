/*
 * Gson model of one script command, holding a header string and a data-in string.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class DeliverScriptCommand(
    @SerializedName(value = "header")
    val header: String,
    @SerializedName(value = "data-in")
    val dataIn: String)
