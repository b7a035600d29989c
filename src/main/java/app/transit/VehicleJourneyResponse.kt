/*
 * Gson shape of one vehicle's id, status, bearing, speed and position. Every field is nullable and
 * defaults to null.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class VehicleJourneyResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("realTimeStatus") val realTimeStatus: String? = null,
    @SerializedName("bear") val bear: Int? = null,
    @SerializedName("speed") val speed: Int? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null
)
