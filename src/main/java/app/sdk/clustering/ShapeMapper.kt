/*
 * Turns proximity point responses into transit PointV4 values. toTransitShapes sends each point
 * through toTransitShape, which in turn maps each line and mode. A failure at any level is logged
 * with its entry and dropped. A bad line or mode only shortens that point's lists, while a null
 * id, lat or lon, or a type LevelType cannot resolve, drops the whole point.
 */
package app.sdk.clustering

import app.line3.TransportMode
import logging.Logger2
import app.transit.LineResponse2
import app.transit.toLine
import maps.LatLng2
import transit.LevelType
import transit.PointV4 as TransitPoint

// Entries that fail to map are logged and skipped.
fun ProximityV4PointResponse.toTransitShape() = TransitPoint(
    id = this.id!!,
    latLng = LatLng2(this.lat!!, this.lon!!),
    name = this.name,
    type = LevelType.fromValue(this.type)!!,
    logos = this.logos,
    operatorId = this.operatorId,
    lines = this.lines.mapNotNull {
        // Catching per line keeps this point's other lines when toLine throws.
        try {
            it.toLine()
        } catch (e: Exception) {
            // The caught exception is wrapped, so it is kept as the cause.
            Logger2.logMappingError(
                LineResponse2::class.simpleName ?: "Unknown",
                it,
                Exception(e)
            )
            null
        }
    },
    modes = this.modes.mapNotNull {
        try {
            // Whether fromValue throws or returns null for an unknown value, mapNotNull drops it.
            TransportMode.fromValue(it)
        } catch (e: Exception) {
            Logger2.logMappingError(
                String::class.simpleName ?: "Unknown",
                it,
                Exception(e)
            )
            null
        }
    },
    subcategory = this.subcategory
)

fun ProximityV4PointsResponse.toTransitShapes(): List<TransitPoint> {
    return this.proximityPoints.mapNotNull {
        try {
            // Exceptions from the !! checks or the type lookup land here and drop only this point.
            it.toTransitShape()
        } catch (e: Exception) {
            Logger2.logMappingError(
                ProximityV4PointResponse::class.simpleName ?: "Unknown",
                it, Exception(e))
            null
        }
    }
}
