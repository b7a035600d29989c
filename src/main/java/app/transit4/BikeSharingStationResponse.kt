/*
 * Maps a bike-sharing station's JSON payload through Gson annotations onto one data class that
 * holds its position, distance, operator, bike and stand counts, fare, status and actions. Each
 * entry of docks is a nested DockResponse that can carry a BatteryResponse, so the data runs from
 * station to dock to battery. No methods or shared state are declared here, so the classes hold
 * only what Gson fills in.
 */
package app.transit4

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings for capacity and mechanicalBikes differ from their property names; renaming
 * either property leaves its string as written. Scalar fields default to null, while docks and
 * actions default to emptyList().
 */
data class BikeSharingStationResponse(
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
	@SerializedName("banking")
	val banking: Int? = null,
	@SerializedName("bikeStands")
	val capacity: Int? = null,
	@SerializedName("bikes")
	val bikes: Int? = null,
	@SerializedName("fare")
	val fare: String? = null,
	@SerializedName("eBikes")
	val eBikes: Int? = null,
	@SerializedName("mechanichalBikes")
	val mechanicalBikes: Int? = null,
	@SerializedName("bonus")
	val bonus: Int? = null,
	@SerializedName("lastUpdate")
	val lastUpdate: String? = null,
	@SerializedName("stands")
	val stands: Int? = null,
	@SerializedName("status")
	val status: String? = null,
	@SerializedName("description")
	val description: String? = null,
	@SerializedName("docks")
	val docks: List<DockResponse> = emptyList(),
	@SerializedName("actions")
	val actions: List<ActionResponse> = emptyList(),
) {
	/**
	 * Wraps a dock's battery level in one nullable percentage, so a missing battery object and a
	 * missing percentage stay separate cases.
	 */
	data class BatteryResponse(
		@SerializedName("percentage")
		val percentage: Int? = null,
	)

	/**
	 * One entry of the station's docks list, with its own status and actions kept apart from the
	 * station-level fields of the same name.
	 */
	data class DockResponse(
		@SerializedName("dockId")
		val dockId: String? = null,
		@SerializedName("battery")
		val battery: BatteryResponse? = null,
		@SerializedName("bikeId")
		val bikeId: String? = null,
		@SerializedName("bikeName")
		val bikeName: String? = null,
		@SerializedName("charging")
		val charging: Boolean? = null,
		@SerializedName("dockName")
		val dockName: String? = null,
		@SerializedName("secured")
		val secured: Boolean? = null,
		@SerializedName("status")
		val status: String? = null,
		@SerializedName("actions")
		val actions: List<ActionResponse> = emptyList(),
	)
}
