/*
 * Gson model of one park-and-ride entry as sent by the server, read by toParkAndRideDetail.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null and the
 * mapper picks the fallback; actions defaults to an empty list instead. Because all parameters
 * have defaults, Kotlin emits a no-argument constructor, which lets Gson keep these defaults when
 * a key is absent, though an explicit JSON null still overrides them.
 */
data class ParkAndRideResponse(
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
    val address: String? = null,
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("priceInfo")
    val priceInfo: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("availability")
    val availability: Int? = null,
    @SerializedName("availableParks")
    val availableParks: Int? = null,
    @SerializedName("availableParksPRM")
    val availableParksPRM: Int? = null,
    @SerializedName("capacity")
    val capacity: Int? = null,
    @SerializedName("capacityPRM")
    val capacityPRM: Int? = null,
    @SerializedName("carpoolingCapacity")
    val carpoolingCapacity: Int? = null,
    @SerializedName("electricalCarCapacity")
    val electricalCarCapacity: Int? = null,
    @SerializedName("twoWheelsCapacity")
    val twoWheelsCapacity: Int? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList(),
)
