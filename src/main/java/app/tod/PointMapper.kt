package app.tod

import logging.Logger2
import maps.LatLng2
import transit.schedule.Place

/** Convert an API [TodPointsResponse.TodPoint] to a model stop. */
fun TodPointsResponse.TodPoint.toStop(): Place = Place(
    name = name!!,
    latLng = LatLng2(latitude!!, longitude!!),
    id = id!!,
)

/**
 * Maps valid points to stops; logs + drops invalid ones.
 */
fun List<TodPointsResponse.TodPoint>.toStops(): List<Place> =
    mapNotNull { point ->
        try {
            // Throws if any of the four fields is null.
            point.toStop()
        } catch(e: Exception) {
            // A bad point is logged and dropped rather than failing the whole list.
            Logger2.n(TodPointsResponse.TodPoint::class.simpleName ?: "Unknown", point, Exception(e))
            null
        }
    }
