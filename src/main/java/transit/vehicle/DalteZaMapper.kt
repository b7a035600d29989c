package transit.vehicle

import app.line3.Direction
import app.line3.DalteZa
import maps.LatLng

/**
 * Throws if any field is null or direction matches no Direction.Type.
 */
fun DalteZaResponse.toVehicleStatus(): DalteZa {
    return DalteZa(
        id = id!!,
        latLng = LatLng(latitude!!, longitude!!),
        direction = Direction.Type.fromValue(direction)!!,
        bearing = bearing!!
    )
}
