package com.app.idfm.maas.data.enterprise.support.response

import com.google.gson.annotations.SerializedName

/**
 * This class allows deserializing a section of an "enterprise" object
 */
data class Section(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("conditions") val conditions: String? = null,
        @SerializedName("isMCMStaff") val isInternalSubscription: Boolean = false,
        @SerializedName("subscriptionLink") val subscriptionLink: String? = null
)
