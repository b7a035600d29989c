/*
 * Holds one bike rental entry as read from JSON, with each field bound to its key by
 * SerializedName. toBikeRentalAgency turns it into a map item.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, except actions, which defaults to an empty list.
 * The mapper still requires id, lat, lon, name and address to be present.
 */
data class BikeRentalAgencyResponse(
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
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("capacity")
    val capacity: Int? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList(),
)
