package app.transit4

import app.action.ActionResponse
import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a scooter station and its docks, every field optional. toTripModel needs id, name,
 * lat and lon; each dock needs dockId, dockName, vehicleId and a known status or it is dropped.
 */
data class TalnoTorStationResponse(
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

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("operatorId")
    val operatorId: String? = null,

    @SerializedName("vehicles")
    val vehicles: Int? = null,

    @SerializedName("availableDocks")
    val availableDocks: Int? = null,

    @SerializedName("capacity")
    val capacity: Int? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("actions")
    val actions: List<ActionResponse> = EmptyLists.emptyList(),

    @SerializedName("docks")
    val docks: List<DockResponse> = EmptyLists.emptyList(),
) {
    /** One dock and the vehicle it holds; [status] names a DepartureResponse.Trip.Dock.Status. */
    data class DockResponse(
        @SerializedName("dockId")
        val dockId: String? = null,

        @SerializedName("dockName")
        val dockName: String? = null,

        @SerializedName("vehicleId")
        val vehicleId: String? = null,

        @SerializedName("vehicleName")
        val vehicleName: String? = null,

        @SerializedName("charging")
        val charging: Boolean? = null,

        @SerializedName("battery")
        val battery: BatteryResponse? = null,

        @SerializedName("secured")
        val secured: Boolean? = null,

        @SerializedName("status")
        val status: String? = null,

        @SerializedName("actions")
        val actions: List<ActionResponse> = EmptyLists.emptyList(),
    )

    data class BatteryResponse(
        @SerializedName("percentage")
        val percentage: Int? = null,
    )
}
