/*
 * Gson request body for a car-sharing search: a time window given as strings, plus a start
 * location.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

data class CarSharingSearchRequest(
    @SerializedName("endDate") val endDate: String,
    @SerializedName("from") val from: LocationRequest,
    @SerializedName("startDate") val startDate: String
) {
    /**
     * Only id is required; the label and coordinates may be left out.
     */
    data class LocationRequest(
        @SerializedName("id") val id: String,
        @SerializedName("label") val label: String? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null
    )
}
