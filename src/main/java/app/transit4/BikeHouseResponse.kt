package app.transit4

import app.action.ActionResponse
import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a bike house, every field optional; toBikeParkDomain needs id, name, lat and lon.
 */
data class BikeHouseResponse(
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

    @SerializedName("actions")
    val actions: List<ActionResponse> = EmptyLists.emptyList(),

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("openingHours")
    val openingHours: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("partnerId")
    val partnerId: String? = null,

    @SerializedName("contact")
    val contact: String? = null,

    @SerializedName("additionalInfo")
    val additionalInfo: String? = null,

    @SerializedName("services")
    val services: List<String> = EmptyLists.emptyList(),
)
