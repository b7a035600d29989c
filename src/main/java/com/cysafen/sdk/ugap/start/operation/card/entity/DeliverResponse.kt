/*
 * Gson model of a reply pairing a script id with its list of script commands.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class DeliverResponse(
    @SerializedName(value = "script-id")
    var scriptId: String,
    @SerializedName(value = "script-cmd")
    var scriptCmd: ArrayList<DeliverScriptCommand>)
