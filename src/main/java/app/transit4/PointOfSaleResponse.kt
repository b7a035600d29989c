/*
 * Gson model for one point-of-sale reply, which toStationInfo turns into a StationInfo.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * Here id, lat, lon and name are nullable, but toStationInfo needs all four. A missing actions key
 * gives an empty list, while missing hours or services stays null.
 */
data class PointOfSaleResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("info") val info: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("hours") val hours: List<String>? = null,
    @SerializedName("services") val services: ServicesResponse? = null,
    @SerializedName("address") val address: String? = null
)
