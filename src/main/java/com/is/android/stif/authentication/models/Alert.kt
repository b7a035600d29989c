/*
 * Gson model of a user's email alert choices, mapped by the serialized field names.
 */
package com.`is`.android.stif.authentication.models

import com.google.gson.annotations.SerializedName

data class Alert(
    @SerializedName("infoTrafficEmail")
    val infoTrafficEmail: Boolean,
    @SerializedName("elevatorEmail")
    val elevatorEmail: Boolean
)
