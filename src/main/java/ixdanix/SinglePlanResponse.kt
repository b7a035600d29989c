/*
 * Holds one plan entry that Gson reads from JSON keys label, link, timestamp and size; size maps
 * to sizeInMb, and every field is nullable.
 */
package ixdanix

import com.google.gson.annotations.SerializedName

data class SinglePlanResponse(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("size")
    val sizeInMb: Double? = null,
)
