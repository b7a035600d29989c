package app.core.util

import com.calberio.emy.core.model.geo.LatLng
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Haversine of x: sin²(x/2).
 */
private fun haversineTerm(x: Double): Double {
    val s = sin(x * 0.5)
    return s * s
}

/**
 * Haversine of the central angle, built from the latitude difference and the longitude difference.
 */
private fun haversineSum(lat1: Double, lat2: Double, dLng: Double): Double =
    haversineTerm(lat1 - lat2) + haversineTerm(dLng) * cos(lat1) * cos(lat2)

/**
 * Inverts the haversine: angle = 2·asin(√h).
 */
private fun centralAngleFromHaversine(h: Double): Double = 2 * Math.asin(sqrt(h))

/** Angle en radians */
private fun centralAngleOf(lat1Radians: Double, lng1Radians: Double, lat2Radians: Double, lng2Radians: Double): Double =
    centralAngleFromHaversine(haversineSum(lat1Radians, lat2Radians, lng1Radians - lng2Radians))

/** Angle en radians */
fun LatLng.centralAngleBetween(to: LatLng): Double {
    val lat1Radians = Math.toRadians(latitude)
    val lng1Radians = Math.toRadians(longitude)
    val lat2Radians = Math.toRadians(to.latitude)
    val lng2Radians = Math.toRadians(to.longitude)
    // Two points 1° of latitude apart give about 0.017453 rad, which distanceMeters turns into
    // about 111 195 m.
    return centralAngleOf(lat1Radians, lng1Radians, lat2Radians, lng2Radians)
}

/** Distance en mètres (rayon moyen de la Terre : 6 371 009 m) */
fun LatLng.distanceMeters(to: LatLng): Double = centralAngleBetween(to) * 6.371009E6

private fun projectOntoSegmentClamped(point: LatLng, start: LatLng, end: LatLng): LatLng {
    val dax = end.longitude - start.longitude
    val day = end.latitude - start.latitude
    // A zero-length segment would divide by zero below, so its start is the only answer.
    if (dax == 0.0 && day == 0.0) return start
    // s is where the point falls along the segment: 0 at start, 1 at end. Degrees are treated as
    // flat x/y here, not as a sphere.
    val s = ((point.longitude - start.longitude) * dax + (point.latitude - start.latitude) * day) / (dax * dax + day * day)
    // Values outside 0..1 are clamped to the nearer endpoint.
    if (s < 0.0) return start
    if (s > 1.0) return end
    return LatLng(
        latitude = start.latitude + s * day,
        longitude = start.longitude + s * dax
    )
}

/** Projection sur le segment [start, end] */
fun projectPointOnSegment(point: LatLng, start: LatLng, end: LatLng): LatLng = projectOntoSegmentClamped(point, start, end)

/** Retourne le point du chemin dont le segment suivant est le plus proche, ou null si le chemin est vide */
fun LatLng.nearestPointOnPath(pathPoints: List<LatLng>): LatLng? =
    pathPoints
        .withIndex()
        .sortedWith(
            Comparator { (a, indexedA), (b, indexedB) ->
                val dA = pathPoints.getOrNull(a + 1)?.let {
                    // The last point has no following segment, so it gets MAX_VALUE and sorts
                    // last. A path with one point still returns that point.
                    distanceMeters(projectPointOnSegment(this, indexedA, it))
                } ?: Double.MAX_VALUE
                val dB = pathPoints.getOrNull(b + 1)?.let {
                    distanceMeters(projectPointOnSegment(this, indexedB, it))
                } ?: Double.MAX_VALUE
                //Compare deux points du chemin par la distance au segment qui les suit
                dA.compareTo(dB)
            }
        )
        .firstOrNull()
        ?.value
