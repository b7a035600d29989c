/*
 * Gson-mapped configuration response whose properties take their JSON keys from the SerializedName
 * annotations, holding messaging identifiers, feature flags, keys and a certificate signature
 * value.
 */
package com.cysafen.sdk.ugap.configure.entity

import com.google.gson.annotations.SerializedName

/**
 * Only ceb is declared nullable; every other property has a non-null type.
 */
data class GetConfigurationResponse(

    @SerializedName("FCM_API_KEY")
    var fcmApiKey : String,

    @SerializedName("FCM_APP_ID")
    var fcmAppId : String,

    @SerializedName("FCM_SENDER_ID")
    var fcmSenderId : String,

    @SerializedName("LOG_TURN_ON")
    var logTurnOn : Boolean,

    @SerializedName("AOM_WORKER_DELAY_ON")
    var aomWorkerDelayOn : Boolean,

    @SerializedName("PROXY_API_KEY")
    var proxyApiKey : String,

    @SerializedName("MELRODEX_PREPROD")
    var melrodexPreProd : Boolean,

    @SerializedName("SERVICE_NFC_ID")
    var serviceNfcId : String,

    @SerializedName("CERTIFICATE_SIGNATURE_SHA")
    var certificateSignatureSha : String,

    @SerializedName("ceb")
    var ceb : String?
)
