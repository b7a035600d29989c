/*
 * Holds a card status reply read by Gson, where each property's JSON key is given by its
 * SerializedName.
 */
package com.cysafen.sdk.ugap.hid.hce.data

import com.google.gson.annotations.SerializedName

data class HCEGetMCardStatusResponse(
    @SerializedName("expiration")
    val expiration: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("serialNumber")
    val serialNumber: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("validationMode")
    val validationMode: Boolean
)
