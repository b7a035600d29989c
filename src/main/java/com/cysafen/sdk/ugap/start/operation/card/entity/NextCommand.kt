/*
 * Gson model holding two mutable strings: a method and a path.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class NextCommand(
    @SerializedName(value = "method")
    var method: String,
    @SerializedName(value = "path")
    var path: String)
