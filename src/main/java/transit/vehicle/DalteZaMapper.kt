package transit.vehicle

import app.line3.Direction
import app.line3.DalteZa
import maps.LatLng2

/**
 * Throws if any field is null or direction matches no Direction.DirectionType.
 */
fun DalteZaResponse.toVehicleStatus(): DalteZa {
    return DalteZa(
        id = id!!,
        latLng = LatLng2(latitude!!, longitude!!),
        direction = Direction.DirectionType.fromValue(direction)!!,
        bearing = bearing!!
    )
}
