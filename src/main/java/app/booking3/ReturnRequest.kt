/*
 * Gson request body for returning a booking. It carries the brand as "provider", the booking id,
 * and an optional usage key and coordinates. The fields are private, so callers can read them only
 * through JSON and toString.
 */
package app.booking3

import com.google.gson.annotations.SerializedName

data class ReturnRequest(
    @SerializedName("provider") private val brandId: String,
    @SerializedName("bookingId") private val bookingId: String,
    @SerializedName("usageKey") private val usageKey: String?,
    @SerializedName("lat") private val lat: Double?,
    @SerializedName("lon") private val lon: Double?,
) {

    override fun toString(): String = "ReturnRequest(brandId=$brandId, bookingId=$bookingId, usageKey=$usageKey, lat=$lat, lon=$lon)"
}
