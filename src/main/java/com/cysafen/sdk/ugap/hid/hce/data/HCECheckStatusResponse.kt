/*
 * Holds a device HCE status reply as Gson reads it from JSON, with device, library, SDK and wallet
 * details beside the card's own fields.
 */
package com.cysafen.sdk.ugap.hid.hce.data

import com.google.gson.annotations.SerializedName

/**
 * The last five properties match HCEGetMCardStatusResponse one for one, so a check-status reply
 * carries the card fields in flat form rather than nested.
 */
data class HCECheckStatusResponse(
    @SerializedName("device")
    val device: String,
    @SerializedName("libHceVersion")
    val libHceVersion: String,
    @SerializedName("mCardStatus")
    val mCardStatus: String,
    @SerializedName("sdkVersion")
    val sdkVersion: String,
    @SerializedName("walletName")
    val walletName: String,
    @SerializedName("walletStatus")
    val walletStatus: String,
    @SerializedName("walletVersion")
    val walletVersion: String,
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
