/*
 * Holds a ride-sharing station read from JSON by Gson, with each property bound to the JSON key
 * named in its SerializedName annotation.
 */
package app.transit4

import app.action.ActionResponse
import app.transit.LineResponse2
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a station can be built from any subset of fields. Scalar
 * fields default to null and the two lists to empty, so callers can iterate lines and actions
 * without null checks.
 */
data class RideSharingStationResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("address") val address: Address? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("lines") val lines: List<LineResponse2> = emptyList(),
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
) {
    /**
     * The nested address's id property reads the JSON key origin, not id. When built in Kotlin,
     * lat and lon default to 0.0, but the string fields have no defaults and must be passed.
     */
    data class Address(
        @SerializedName("origin") var id: String,
        @SerializedName("type") var type: String,
        @SerializedName("name") var name: String,
        @SerializedName("city") var city: String,
        @SerializedName("postCode") var postCode: String,
        @SerializedName("lat") var lat: Double = 0.0,
        @SerializedName("lon") var lon: Double = 0.0,
        @SerializedName("nameWithCity") var nameWithCity: String
    )
}
