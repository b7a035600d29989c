/*
 * Holds Android version requirements as a Gson-mapped, Serializable model. Hyphenated JSON keys
 * map onto underscore property names, and any absent key keeps its default of an empty string or
 * zero.
 */
package com.cysafen.sdk.ugap.get.aom.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class AndroidReqs : Serializable {

    @SerializedName("min-version")
    var min_version: String = ""

    @SerializedName("min-sdk-version")
    var min_sdk_version: Int = 0

    @SerializedName("max-version")
    var max_version: String = ""

    @SerializedName("max-sdk-version")
    var max_sdk_version: Int = 0

    override fun toString(): String {
        return "AndroidReqs(min_version='$min_version', min_sdk_version='$min_sdk_version', max_version='$max_version', max_sdk_version='$max_sdk_version')"
    }
}
