package app.geofence.steps

import app.guidance2.GuidanceWalkingParameters
import app.guidance2.GuidanceWalkingStep

interface GeofenceManager {
    /**
     * Each access reads GuidanceWalkingParameters.DEFAULT again, because the value is computed in
     * a getter and not stored.
     */
    val defaultParameters get() = GuidanceWalkingParameters.DEFAULT

    fun addGeofences(stepList: List<GuidanceWalkingStep>, onComplete: () -> Unit = {})

    fun clearGeofences()

    suspend fun restoreGeofences(): Boolean

    suspend fun isRunning(): Boolean

    fun findStep(geofenceRequestId: String): GuidanceWalkingStep?

    fun setLastTriggeredGeofence(lastGeofenceTriggeredRequestId: String?)
}
