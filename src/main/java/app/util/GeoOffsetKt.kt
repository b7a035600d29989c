/*
 * Shifts a LatLng2 by meters along one axis, treating Earth as a sphere of EARTH_RADIUS meters.
 */
package app.util

import maps.LatLng2
import kotlin.math.cos

fun LatLng2.offsetLongitude(meters: Double): LatLng2 {
    // Longitude degrees shrink with cos(latitude): at 60° a 1000 m shift is 1000/(6378137·0.5) rad
    // ≈ 0.018°.
    val newLon = meters / (EARTH_RADIUS * cos(Math.PI * this.latitude / 180))
    return LatLng2(this.latitude, this.longitude + newLon * 180 / Math.PI)
}

fun LatLng2.offsetLatitudeScaled(metersOfView: Double, resolution: Double): LatLng2 {
    return offsetLatitude(metersOfView * resolution)
}

fun LatLng2.offsetLatitude(meters: Double): LatLng2 {
    val newLat = meters / EARTH_RADIUS
    return LatLng2(this.latitude + newLat * 180 / Math.PI, this.longitude)
}

private const val EARTH_RADIUS = 6378137
