/*
 * Gson-mapped request holding a single string field serialized as empty.
 */
package com.cysafen.sdk.ugap.configure.entity

import com.google.gson.annotations.SerializedName

data class GetConfigurationRequest (
    @SerializedName("empty")
    var empty : String
)
