/*
 * Converts a network direction into the domain RouteDirection, choosing the subtype from the
 * direction's type and turning its stops into domain stops. Stops that fail to convert are logged
 * and left out, so the result may hold fewer stops than the source.
 */
package app.domain.route

import app.line3.Direction
import app.line3.Direction.DirectionType
import logging.Logger2
import transit.schedule.DepartureResponse.StopPoint

/**
 * The two branches differ only in the subtype built, and the when is exhaustive over the direction
 * types, so every input yields a result.
 */
fun Direction.toRouteDirection(): RouteDirection {
    return when (type) {
        DirectionType.OUTWARD -> RouteDirection.Outward(
            name,
            shapes,
            stops.mapNotNull {
                try {
                    // A stop that is not a StopPoint throws ClassCastException here, which sends
                    // it to the catch block.
                    it as StopPoint
                    RouteDirection.Stop(
                        it.id,
                        it.name,
                        it.latLng,
                    )
                } catch (e: Exception) {
                    // Logs the failure with the StopPoint class name as tag and the stop that
                    // failed.
                    Logger2.logError(
                        StopPoint::class.simpleName ?: "Unknown",
                        it,
                        Exception(e),
                    )
                    // Returning null makes mapNotNull drop this stop while the rest are still
                    // converted.
                    null
                }
            },
        )
        DirectionType.RETURN -> RouteDirection.Return(
            name,
            shapes,
            stops.mapNotNull {
                try {
                    it as StopPoint
                    RouteDirection.Stop(
                        it.id,
                        it.name,
                        it.latLng,
                    )
                } catch (e: Exception) {
                    Logger2.logError(
                        StopPoint::class.simpleName ?: "Unknown",
                        it,
                        Exception(e),
                    )
                    null
                }
            },
        )
    }
}
