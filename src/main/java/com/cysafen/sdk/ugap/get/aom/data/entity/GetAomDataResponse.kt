package com.cysafen.sdk.ugap.get.aom.data.entity

import com.cysafen.sdk.ugap.get.aom.data.model.AndroidReqs
import com.cysafen.sdk.ugap.get.aom.data.model.Eligibility
import com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands.ReadCommands
import com.cysafen.sdk.ugap.get.aom.data.model.Version
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.ContractData
import com.cysafen.sdk.ugap.get.aom.data.model.environment.ContentEnvironment

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so keys absent from the JSON stay null. Hyphenated keys
 * such as "android-reqs" map to the field android_reqs.
 */
data class GetAomDataResponse(
        @SerializedName("version") val version: Version? = null,
        @SerializedName("android-reqs") val android_reqs: AndroidReqs? = null,
        @SerializedName("contentEnvironment") val contentEnvironment: ContentEnvironment? = null,
        @SerializedName("contractData") val contractData: ContractData? = null,
        @SerializedName("content-read-commands") val readCommands: ReadCommands? = null,
        @SerializedName("eligibility") val eligibility: Eligibility? = null,
        @SerializedName("initFileHash") val initFileHash: String? = null
)
