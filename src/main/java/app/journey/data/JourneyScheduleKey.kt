/*
 * Bundles stop, line, vehicle and timing identifiers with a JourneyContext into one value,
 * compared field by field through data-class equality and hashing.
 */
package app.journey.data

data class JourneyScheduleKey(
    val stopAreaId: String?,
    val stopPointId: String?,
    val toStopAreaId: String?,
    val toStopPointId: String?,
    val direction: String?,
    val lineId: String?,
    val vehicleJourneyId: String?,
    val destinationDisplay: String?,
    val startDateTime: String?,
    val destinationId: String?,
    val vehicleNumber: String?,
    val context: JourneyContext
)
