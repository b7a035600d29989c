package app.guidance2

import kotlin.time.Duration

/**
 * @property geofenceRetentionRange Parameter for the walking mode. The geofence will be displayed depending
 * on the index of the current step on the guidance.
 */
data class GuidanceWalkingParameters(
    val walkingRadiusRange: Pair<Float, Float>,
    val vehicleRadiusRange: Pair<Float, Float>,
    val isDebuggingGeofencing: Boolean,
    val geofenceRetentionRange: Pair<Int, Int>,
    val walkStepDisplayDelay: Duration,
    val getOffStepDisplayDelay: Duration,
) {
    /**
     * Every default pair keeps its first value below its second: walking radius 7.5 to 15, vehicle
     * radius 25 to 35, retention 0 to 100.
     */
    companion object {
        /**
         * Zero delays mean walk and get-off steps display without waiting.
         */
        val DEFAULT = GuidanceWalkingParameters(
            walkingRadiusRange = 7.5f to 15f,
            vehicleRadiusRange = 25f to 35f,
            isDebuggingGeofencing = false,
            geofenceRetentionRange = 0 to 100,
            walkStepDisplayDelay = Duration.ZERO,
            getOffStepDisplayDelay = Duration.ZERO,
        )
    }
}
