package com.app.idfm.maas.data.enterprise.support.response

import app.incentives.model.Url
import com.google.gson.annotations.SerializedName

/**
 * This class allows deserializing an "enterprise" object
 */
data class IncentivesResponse(
        @SerializedName("header") val header: Header? = null,
        @SerializedName("sections") val sections: List<Section> =  emptyList(),
        @SerializedName("urls") val urls: List<Url> =  emptyList()
)
