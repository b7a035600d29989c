package app.transit

import app.line3.JourneyDirection
import app.logging.Logger

/**
 * Entries that fail toVehicleJourney are logged and skipped, so the result may hold fewer
 * journeys, even none.
 */
fun List<VehicleJourneyResponse>.toVehicleJourneys(direction: JourneyDirection.JourneyDirectionType): JourneyDirection {
    return JourneyDirection(
        direction = direction,
        vehicleJourneys = this.mapNotNull { vehicleJourney ->
            try {
                vehicleJourney.toVehicleJourney()
            } catch (e: Exception) {
                Logger.logMappingError(VehicleJourneyResponse::class.simpleName ?: "Unknown", vehicleJourney, Exception(e))
                null
            }
        }
    )
}
