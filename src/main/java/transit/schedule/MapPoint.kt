package transit.schedule

import app.action.Action
import app.line3.TransportMode
import maps.LatLng

/** Places of the map that are a single point: a free-floating vehicle or a ride-sharing park. */
sealed class MapPoint : DepartureResponse() {

    /** A free-floating vehicle of [type] (scooter, bike, car ...), with its range and state. */
    data class Vehicle(
        val id: String,
        val location: LatLng,
        val name: String,
        val type: TransportMode,
        val plateNumber: String?,
        val autonomyMeters: Int?,
        val batteryPercentage: Int?,
        val description: String?,
        val address: String?,
        val city: String?,
        val isReserved: Boolean,
        val isDisabled: Boolean,
        val isLocked: Boolean,
        val fare: String?,
        val actions: List<Action>,
        val gisTypeId: String?,
        val operatorId: String?,
        val distance: Int?,
    ) : MapPoint() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /** A ride-sharing park and its number of places. */
    data class Park(
        val id: String,
        val gisTypeId: String?,
        val location: LatLng,
        val distance: Int?,
        val name: String,
        val description: String?,
        val city: String,
        val capacity: Int,
        val actions: List<Action>,
        val operatorId: String?,
    ) : MapPoint() {
        override fun id(): String = id

        override fun name(): String = name
    }
}
