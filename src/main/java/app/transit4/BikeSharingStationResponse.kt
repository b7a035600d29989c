package app.transit4

import app.action.ActionResponse
import n00.c_2
import app.util3.v_2

/**
 * The c_2 strings for capacity and mechanicalBikes differ from their property names; renaming
 * either property leaves its string as written. Scalar fields default to null, while docks and
 * actions default to v_2.n().
 */
data class BikeSharingStationResponse(
	@c_2("id")
	val id: String? = null,
	@c_2("gisTypeId")
	val gisTypeId: String? = null,
	@c_2("lat")
	val lat: Double? = null,
	@c_2("lon")
	val lon: Double? = null,
	@c_2("distance")
	val distance: Int? = null,
	@c_2("name")
	val name: String? = null,
	@c_2("operatorId")
	val operatorId: String? = null,
	@c_2("banking")
	val banking: Int? = null,
	@c_2("bikeStands")
	val capacity: Int? = null,
	@c_2("bikes")
	val bikes: Int? = null,
	@c_2("fare")
	val fare: String? = null,
	@c_2("eBikes")
	val eBikes: Int? = null,
	@c_2("mechanichalBikes")
	val mechanicalBikes: Int? = null,
	@c_2("bonus")
	val bonus: Int? = null,
	@c_2("lastUpdate")
	val lastUpdate: String? = null,
	@c_2("stands")
	val stands: Int? = null,
	@c_2("status")
	val status: String? = null,
	@c_2("description")
	val description: String? = null,
	@c_2("docks")
	val docks: List<DockResponse> = v_2.n(),
	@c_2("actions")
	val actions: List<ActionResponse> = v_2.n(),
) {
	/**
	 * percentage defaults to null, so a battery can be present without a level.
	 */
	data class BatteryResponse(
		@c_2("percentage")
		val percentage: Int? = null,
	)

	/**
	 * Every property has a default, so a dock can be built with no arguments.
	 */
	data class DockResponse(
		@c_2("dockId")
		val dockId: String? = null,
		@c_2("battery")
		val battery: BatteryResponse? = null,
		@c_2("bikeId")
		val bikeId: String? = null,
		@c_2("bikeName")
		val bikeName: String? = null,
		@c_2("charging")
		val charging: Boolean? = null,
		@c_2("dockName")
		val dockName: String? = null,
		@c_2("secured")
		val secured: Boolean? = null,
		@c_2("status")
		val status: String? = null,
		@c_2("actions")
		val actions: List<ActionResponse> = v_2.n(),
	)
}
