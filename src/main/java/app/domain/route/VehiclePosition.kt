/*
 * Tags live vehicle positions with the direction their journey runs, as either an outward or a
 * return subtype that shares id, coordinates and bearing. The converter maps every vehicle journey
 * of one direction, so all positions in a returned list share one subtype.
 */
package app.domain.route

import app.line3.JourneyDirection
import maps.LatLng2

/**
 * Subtype records direction; bear holds the vehicle's bearing as an integer.
 */
sealed class VehiclePosition {
    abstract val id: String
    abstract val latLng: LatLng2
    abstract val bear: Int

    data class OutwardPosition(
        override val id: String, override val latLng: LatLng2, override val bear: Int,
    ) : VehiclePosition() {
        /**
         * Replaces the data class default so the printed prefix is Outward rather than
         * OutwardPosition.
         */
        override fun toString(): String {
            return "Outward(id=$id, latLng=$latLng, bear=$bear)"
        }
    }

    data class ReturnPosition(
        override val id: String, override val latLng: LatLng2, override val bear: Int,
    ) : VehiclePosition() {
        override fun toString(): String {
            return "Return(id=$id, latLng=$latLng, bear=$bear)"
        }
    }
}

/**
 * The positions of the direction's vehicles, tagged with the way they run.
 */
fun JourneyDirection.toVehiclePositions(): List<VehiclePosition> = vehicleJourneys.map { vehicle ->
    when (direction) {
        // The branch depends on the enclosing direction, not on each vehicle, so it is the same
        // for the whole list.
        JourneyDirection.JourneyDirectionType.OUTWARD ->
            VehiclePosition.OutwardPosition(vehicle.id, vehicle.position, vehicle.bear)
        JourneyDirection.JourneyDirectionType.RETURN ->
            VehiclePosition.ReturnPosition(vehicle.id, vehicle.position, vehicle.bear)
    }
}
