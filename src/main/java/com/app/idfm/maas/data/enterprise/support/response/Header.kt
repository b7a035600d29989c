package com.app.idfm.maas.data.enterprise.support.response

import com.google.gson.annotations.SerializedName

/**
 * This class allows deserializing the "header" that contains information about the Enterprise object
 */
data class Header(
        @SerializedName("enterpriseName") val name: String? = null,
        @SerializedName("logo") val logoUrl: String? = null
)
