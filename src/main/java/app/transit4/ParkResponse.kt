/*
 * Holds one park entry as read from JSON, with each field keyed by SerializedName. toPark in the
 * same package turns it into a ParkPlace.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * All fields default to null except actions, which defaults to an empty list. availability is an
 * integer that the mapper compares with 1. The PRM counts get the same defaults as availableParks
 * and capacity. city, address and priceInfo pass through as nullable values.
 */
data class ParkResponse(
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
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("priceInfo")
    val priceInfo: String? = null,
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
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("actions")
    val actions: List<ActionResponse> = emptyList(),
)
