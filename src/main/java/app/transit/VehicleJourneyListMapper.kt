/*
 * Builds a JourneyDirection for the given direction type from a list of decoded vehicle journeys.
 */
package app.transit

import app.line3.JourneyDirection
import logging.Logger2

fun List<VehicleJourneyResponse>.toVehicleJourneys(direction: JourneyDirection.JourneyDirectionType): JourneyDirection {
    return JourneyDirection(
        direction = direction,
        vehicleJourneys = this.mapNotNull { vehicleJourney ->
            try {
                vehicleJourney.toVehicleJourney()
            } catch (e: Exception) {
                Logger2.logMappingError(VehicleJourneyResponse::class.simpleName ?: "Unknown", vehicleJourney, Exception(e))
                // Failures are logged and dropped, so three inputs where one lacks lat yield two
                // vehicles.
                null
            }
        }
    )
}
