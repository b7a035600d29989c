/*
 * Registers walking-guidance steps as circular geofences with a geofencing provider, in batches of
 * at most 100, and maps each request id back to its step. addGeofences builds every region up
 * front, stores it in geofenceList and pendingStepGeofences, and registers the first batch.
 * geofenceAddedCount records how far into geofenceList registration has gone. When a geofence
 * fires, setLastTriggeredGeofence drops the pending geofences before it and registers as many more
 * from the list, so the live set slides forward along the route. Removing all geofences suspends
 * until the provider's task completes, and the walking service is started or stopped by intents.
 */
package app.guidance.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.core.util.LocationSource
import app.geofence.steps.GeofenceManager
import app.geofenceregion.GeofenceRegion
import app.geofenceregion.GeofenceRegionRequest
import app.geofencing.GeofencingProvider
import app.guidance2.GuidanceWalkingParameters
import app.guidance2.GuidanceWalkingStep
import logging.Logger2
import app.tasks.ProviderTask
import app.util.getBooleanPref
import app.util.getFloatPref
import com.calberio.guiding.geofence.GuidanceWalkingGeofenceBroadcastReceiver
import com.calberio.guiding.geofence.GuidanceWalkingService
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class WalkingGeofenceManager(
    private val appContext: Context,
    private val geofencingClient: GeofencingProvider,
    private val fusedLocation: LocationSource,
) : GeofenceManager {

    /**
     * All regions built so far, in step order; registration continues from index
     * geofenceAddedCount onward.
     */
    private val geofenceList = arrayListOf<GeofenceRegion>()
    /**
     * Insertion order matters: setLastTriggeredGeofence uses the key order to find which geofences
     * come before a triggered one.
     */
    private val pendingStepGeofences = LinkedHashMap<String, GuidanceWalkingStep>()
    /**
     * Count of geofenceList entries already sent to the provider; it grows in each completion
     * listener, whatever the task's outcome.
     */
    private var geofenceAddedCount: Int = 0

    /**
     * Created on first use and shared by adding and removing, so removeGeofence(pendingIntent)
     * targets everything registered through it.
     */
    private val pendingIntent : PendingIntent by lazy {
        val intent = Intent(appContext, GuidanceWalkingGeofenceBroadcastReceiver::class.java)
        PendingIntent.getBroadcast(
                appContext,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The radius bounds and the debug flag are read from preferences once, when the manager is
     * built, with radius defaults of 10 and 20.
     */
    private val guidanceSettings = GuidanceWalkingParameters.getDefault().copy(
        walkingRadiusRange =
            appContext.getFloatPref("walk_guidance_min_geofence_radius", 10.0f) to
            appContext.getFloatPref("walk_guidance_max_geofence_radius", 20.0f),
        isDebuggingGeofencing = appContext.getBooleanPref("is_debug_walk_guidance", GuidanceWalkingParameters.getDefault().isDebuggingGeofencing),
    )

    override fun defaultParameters() : GuidanceWalkingParameters = guidanceSettings

    override fun addGeofences(stepList: List<GuidanceWalkingStep>, onComplete: () -> Unit) {
        // When the location source is not running, nothing is stored and onComplete is not called.
        if (!fusedLocation.isRunning()) return
        stepList.forEachIndexed { i, step ->
            step.geofencingRadius?.let { radius ->
                val geofence = buildGeofence(step, i, radius)
                geofenceList.add(geofence)
                // A repeated request id replaces the earlier step mapping.
                pendingStepGeofences.put(geofence.requestId, step)
            }
        }
        Logger2.log("Storing ${geofenceList.size} geofences...")
        // Only the first batch is registered here, and the rest waits for addNextGeofences. If the
        // batch is empty, onComplete is never called.
        val batch = geofenceList.take(100) // Max limit of 100 at a time
        if (batch.isNotEmpty()) {
            geofencingClient.addGeofences2(buildGeofencingRequest(batch), pendingIntent)
                .addOnCompleteListener {
                    // The count is raised on any completion, so a failed batch still counts as
                    // added.
                    geofenceAddedCount += batch.size
                    val nextIds = batch.map { geofence -> "id=${geofence.requestId};lat=${geofence.latitude};lon=${geofence.longitude};rad=${geofence.radius}\n" }
                    Logger2.log("Added ${batch.size} geofences...\n" + nextIds + "Nb geofencesAdded = $geofenceAddedCount")
                    onComplete()
                }
        }
    }

    override fun setLastTriggeredGeofence(lastGeofenceTriggeredRequestId: String) {
        val ids = pendingStepGeofences.keys.toList()
        // A missing id gives -1, which becomes null, so the call does nothing.
        val lastGeofenceTriggeredIndex = ids.indexOf(lastGeofenceTriggeredRequestId).takeUnless {
            it <= -1
        }
        if (lastGeofenceTriggeredIndex != null) {
            // The step was found, this means user passed this step, the previous geofences have been passed
            Logger2.log("Last geofence triggered $lastGeofenceTriggeredRequestId, at index $lastGeofenceTriggeredIndex")
            // Only geofences before the triggered one are removed, and the triggered one stays
            // pending. For keys in order K0, K1, K2, K3 and a trigger on K2, index 2 gives K0 and
            // K1 to remove, and two more geofences are requested.
            val idsToRemove = ids.subList(fromIndex = 0, toIndex = lastGeofenceTriggeredIndex)
            if (idsToRemove.isNotEmpty()) {
                geofencingClient.removeGeofences2(idsToRemove)
                pendingStepGeofences.keys.removeAll(idsToRemove)
                // Requests as many new geofences as were removed, so the provider holds no more
                // than before.
                addNextGeofences(idsToRemove.size)
            }
        }
    }

    /**
     * Stops the walking service, then removes all geofences.
     *
     * @return true if the geofences were removed, false otherwise
     */
    override suspend fun isRunning() : Boolean {
        // The stop command is sent before removal; if sending it fails, the error is only logged.
        stopWalkingService(appContext)
        return restoreGeofences()
    }

    /**
     * Removes all geofences registered with the pending intent.
     *
     * @return true if the removal succeeded, false if location is not running or the removal failed
     */
    override suspend fun restoreGeofences() : Boolean {
        // If location is not running, this returns false without calling the provider; otherwise
        // it suspends until the removal task completes.
        return if (!fusedLocation.isRunning()) false else suspendCancellableCoroutine { continuation ->
            Logger2.log("Removing all geofences...")
            geofencingClient.removeGeofence(pendingIntent)
                .addOnCompleteListener(GeofenceRemovalCallback(continuation)::onRemoveComplete)
        }
    }

    override fun findStep(geofenceRequestId: String) : GuidanceWalkingStep? {
        // Only pending steps are found, so ids removed by setLastTriggeredGeofence return null.
        return pendingStepGeofences[geofenceRequestId]
    }

    override fun clearGeofences() {
        // Starts the walking service in the foreground with the start command; a failure is logged
        // instead of thrown.
        runCatching {
            val intent = Intent(appContext, GuidanceWalkingService::class.java)
            intent.action = "COMMAND_START"
            ContextCompat.startForegroundService(appContext, intent)
        }.onFailure(Logger2::logError)
    }

    private fun buildGeofence(step: GuidanceWalkingStep, index: Int, geofenceRadius: Float) : GeofenceRegion {
        // The request id combines the step's index with its position, and the expiration and
        // transition values are passed to the provider as given.
        return GeofenceRegion.Builder()
            .setRequestId(formatRequestId(step, index))
            .setCircularRegion(
                step.position.latitude,
                step.position.longitude,
                geofenceRadius
            )
            .setExpirationDuration(43200000L)
            .setTransitionTypes(1)
            .build()
    }

    private fun buildGeofencingRequest(geofenceList: List<GeofenceRegion>) : GeofenceRegionRequest {
        return GeofenceRegionRequest.Builder()
            .setInitialTrigger(1)
            .addGeofences(geofenceList)
            .build()
    }

    @SuppressLint("MissingPermission")
    private fun addNextGeofences(maxNbCanBeAdded: Int) {
        val size = geofenceList.size
        val nbCanBeAdded = size - geofenceAddedCount
        if (nbCanBeAdded > 0) {
            // Takes the next unregistered slice. For 150 regions with 100 added and
            // maxNbCanBeAdded 2, indices 100 and 101 are requested. Once every region is added,
            // nothing happens.
            val nextGeofences = geofenceList.subList(geofenceAddedCount, geofenceAddedCount + min(maxNbCanBeAdded, nbCanBeAdded))
            geofencingClient.addGeofences2(buildGeofencingRequest(nextGeofences), pendingIntent)
                .addOnCompleteListener {
                    geofenceAddedCount += nextGeofences.size
                    Logger2.log(
                        "Added ${nextGeofences.size} geofences...\n" + nextGeofences + "\ngeofencesAdded = $geofenceAddedCount",
                    )
                }
        }
    }

    private fun stopWalkingService(context : Context) {
        try {
            val intent = Intent(context, GuidanceWalkingService::class.java)
            intent.action = "COMMAND_STOP"
            context.startService(intent)
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }

    /**
     * Resumes the suspended removal with the task's success as a Boolean, so a failed removal
     * gives false rather than an exception.
     */
    private class GeofenceRemovalCallback(private val continuation: CancellableContinuation<Boolean>) {

        fun onRemoveComplete(task: ProviderTask<Void>) {
            if (task.isSuccessful) {
                continuation.resume(true)
            } else {
                continuation.resume(false)
            }
        }

    }

    companion object {

        /**
         * The index makes ids unique within one stepList, and the position is appended after it.
         */
        private fun formatRequestId(step: GuidanceWalkingStep, id: Int) : String {
            return "WALK$id:${step.position.latitude};${step.position.longitude}"
        }

    }

}
