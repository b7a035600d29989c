/*
 * Gson model for a ride-sharing parking location. Its top-level fields are nullable with null
 * defaults, and actions defaults to an empty list. The nested Address instead declares every
 * property as non-null with no defaults, and its properties are mutable vars.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

data class RideSharingParkResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("gisTypeId")
    val gisTypeId: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("distance")
    val distance: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("capacity")
    val capacity: Int? = null,
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList(),
) {
    /**
     * The JSON key origin maps to the property id, so payloads carry this value under origin, not
     * id.
     */
    data class Address(
        @SerializedName("origin")
        var id: String,
        @SerializedName("type")
        var type: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("city")
        var city: String,
        @SerializedName("postCode")
        var postCode: String,
        @SerializedName("lat")
        var lat: Double,
        @SerializedName("lon")
        var lon: Double,
        @SerializedName("nameWithCity")
        var nameWithCity: String
    )
}
