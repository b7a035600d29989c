package com.cysafen.sdk.ugap.eligibility.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson request body naming an external card and its OS version for eligibility.
 */
data class ExternalCardCheckEligibilityRequest(
    @SerializedName("name")
    var name : String,
    @SerializedName("osVersion")
    var osVersion : String
)
