package com.app.idfm.maas.data.enterprise.support.response

import com.google.gson.annotations.SerializedName

/**
 * This class allows deserializing an incentive object
 */
data class IncentiveResponse(
    @SerializedName("header") val header: Header? = null,
    @SerializedName("section") val section: Section
)
