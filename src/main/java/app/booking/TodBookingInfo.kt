/*
 * Holds booking details read by Gson, each field optional and null when absent.
 */
package app.booking

import com.google.gson.annotations.SerializedName

data class TodBookingInfo(
    @SerializedName("url") val url: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("duration") val duration: Int? = null,
)
