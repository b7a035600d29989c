/*
 * Converts one decoded direction payload into the app's Direction model, keeping the stop points
 * that convert and logging and dropping those whose conversion throws.
 */
package app.transit

import app.line3.CrowdSourcingReport
import app.line3.Direction
import logging.Logger2

/**
 * Only the per-stop conversion is guarded, so a null display, a null direction or a direction
 * string naming no DirectionType constant throws from here.
 */
fun DirectionResponse.toRouteDirection(): Direction {
    return Direction(
        display = this.display!!,
        direction = Direction.DirectionType.valueOf(this.direction!!),
        shapes = this.shapes,
        stopPoints = this.stopPoints.mapNotNull { stopPoint ->
            try {
                stopPoint.toStopPoint()
            } catch (e: Exception) {
                Logger2.logMappingError(StopPointResponse::class.simpleName ?: "Unknown", stopPoint, Exception(e))
                // Returning null makes mapNotNull drop the failed stop, so the result can be
                // shorter than the input.
                null
            }
        },
        crowdsourcingReport = this.crowdsourcingReport?.let { CrowdSourcingReport(it.congestionRating, it.realTime, it.crowdsourced) }
    )
}
