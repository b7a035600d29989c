package com.cysafen.sdk.ugap.eligibility.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped eligibility reply holding a status string and an OS version.
 */
data class ExternalCardCheckEligibilityResponse(
    @SerializedName("status")
    var status : String,
    @SerializedName("osVersion")
    var osVersion : String
)
