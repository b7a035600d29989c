package app.map.camera

import maps.LatLng2

/**
 * Reads the points of a WKT geometry (POINT, LINESTRING, POLYGON...): each "longitude latitude"
 * pair, in order.
 */
object CameraPoints {
    private val coordinatePair = Regex("""(-?\d+(?:\.\d+)?)\s+(-?\d+(?:\.\d+)?)""")

    fun parse(wkt: String): List<LatLng2> =
        coordinatePair.findAll(wkt).map { LatLng2(it.groupValues[2].toDouble(), it.groupValues[1].toDouble()) }.toList()
}
