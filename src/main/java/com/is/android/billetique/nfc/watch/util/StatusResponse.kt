/*
 * Describes a watch status payload read with Gson, with each JSON key mapped to a same-named
 * property.
 */
package com.`is`.android.billetique.nfc.watch.util

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a missing key yields null; toModel then
 * requires the five Boolean flags to be present.
 */
data class StatusResponse(
    @SerializedName("isCompatible") val isCompatible: Boolean? = null,
    @SerializedName("isNfcAgentInstalled") val isNfcAgentInstalled: Boolean? = null,
    @SerializedName("isNfcEnabled") val isNfcEnabled: Boolean? = null,
    @SerializedName("isSdkInitialized") val isSdkInitialized: Boolean? = null,
    @SerializedName("hasError") val hasError: Boolean? = null,
    @SerializedName("watchDeviceModel") val watchDeviceModel: String? = null,
    @SerializedName("osVersion") val osVersion: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
    @SerializedName("deviceBuild") val deviceBuild: String? = null
)
