package transit.schedule

import app.action.Action
import maps.LatLng

/** Places of the map that offer a shared vehicle from docks: bike-sharing stations. */
sealed class PointOfInterest : DepartureResponse() {

    /**
     * A bike-sharing station: [networkName] is its id on the operator's network, [stationId] its map
     * id; [total] bikes and [available] stands (-1 when not given), and each dock in [bikes].
     */
    data class BikeSharingStation(
        val networkName: String,
        val stationId: String?,
        val latLng: LatLng,
        val distance: Int?,
        val name: String,
        val operatorId: String?,
        val actions: List<Action>,
        val description: String?,
        val total: Int,
        val available: Int,
        val capacity: Int,
        val eBikes: Int,
        val mechanicalBikes: Int,
        val status: String,
        val fare: String?,
        val bikes: List<Bike>,
        val favorite: Boolean = false,
    ) : PointOfInterest() {
        override fun id(): String = networkName

        override fun name(): String = name

        /** One dock of the station and the bike in it, if any, in the state [bikeType] names. */
        data class Bike(
            val dockId: String,
            val dockName: String,
            val vehicleId: String?,
            val vehicleName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val batteryPercentage: Int?,
            val bikeType: BikeType,
            val actions: List<Action>,
        ) {
            enum class BikeType {
                BIKE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                BIKE_BOOKED,
                BIKE_DISABLED,
                UNKNOWN,
            }
        }
    }
}
