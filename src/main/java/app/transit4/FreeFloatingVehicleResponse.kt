/*
 * Gson model for one free-floating vehicle entry, which toVehicleModel turns into a Vehicle.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Keys missing from the JSON therefore keep these defaults: null for each scalar field and an
 * empty list for actions.
 */
data class FreeFloatingVehicleResponse(
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("gisTypeId") val gisTypeId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("autonomy") val autonomy: Int? = null,
    @SerializedName("batteryLevel") val batteryLevel: Int? = null,
    @SerializedName("plateNumber") val plateNumber: String? = null,
    @SerializedName("isReserved") val isReserved: Boolean? = null,
    @SerializedName("isDisabled") val isDisabled: Boolean? = null,
    @SerializedName("isLocked") val isLocked: Boolean? = null,
    @SerializedName("fare") val fare: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
)
