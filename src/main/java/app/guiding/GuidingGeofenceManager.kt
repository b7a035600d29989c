/*
 * Registers circular geofences around a list of stops with a geofencing client and removes them
 * again. addGeofences builds one geofence per stop through addGeofenceForStop, sends them in one
 * request together with a lazily created broadcast PendingIntent, and returns a map from request
 * id to stop so a later event can be traced back to its stop. Removing all geofences reuses that
 * same PendingIntent. After stop() clears the client, later add and remove calls send nothing.
 */
package app.guiding

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import geofencing2.GeofencingClient
import app.geofencing.model.Geofence
import app.geofencing.model.GeofencingRequest
import app.geofencing.provider.GeofencingClientProvider
import logging.Logger2 as Logger
import app.tasks.TaskCompleteListener
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.stop.StopPoint
import com.`is`.android.views.guiding.geofencing.GuidingGeofenceBroadcastReceiver

internal class GuidingGeofenceManager(private val context: Context) {

    companion object {
        /**
         * 12 h × 60 × 60 × 1000 = 43,200,000 ms; each geofence expires after this unless it is
         * removed earlier.
         */
        private const val geofenceDuration = 12 * 60 * 60 * 1000L // 12 hours
        private const val RADIUS_METERS = 100f

        fun hasLocationPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        }

        /**
         * The stop key is the StopPoint's stop area id if it is non-empty, otherwise the stop id
         * if it is non-empty, otherwise the name. For example, index 2 at 48.85, 2.35 with key
         * "A1" gives "2:48.85;2.35##A1". The index prefix keeps ids distinct when the same stop
         * appears twice in a list.
         */
        internal fun buildGeofenceId(stop: Stop, id: Int): String {
            val stopId = (stop as? StopPoint)?.getStopAreaId().takeIf { !it.isNullOrEmpty() }
                ?: stop.id.takeIf { !it.isNullOrEmpty() }
                ?: stop.name
            // Index, coordinates and stop id, cut to 99 characters
            return "$id:${stop.lat};${stop.lon}##$stopId".take(99)
        }

        private fun addGeofenceForStop(
            geofenceList: MutableList<Geofence>,
            geofenceMap: MutableMap<String, Stop>,
            stop: Stop,
            stepIndex: Int
        ) {
            val geofenceId = buildGeofenceId(stop, stepIndex)
            Logger.i("Adding geofence: $geofenceId")
            if (geofenceId.isNullOrEmpty()) {
                Logger.e("Can't add geofence, requestId is null for: $stop")
            } else {
                geofenceList.add(
                    Geofence.Builder()
                        .setRequestId(geofenceId)
                        .setCircularRegion(stop.lat.toDouble(), stop.lon.toDouble(), RADIUS_METERS)
                        .setExpirationDuration(geofenceDuration)
                        .setTransitionTypes(3)
                        .build()
                )
                // The stop is stored under the same id as its geofence's request id, so a
                // transition for that id maps back to this stop.
                geofenceMap[geofenceId] = stop
            }
        }

        @Suppress("INLINE_FROM_HIGHER_PLATFORM")
        private fun createGeofencePendingIntent(manager: GuidingGeofenceManager): PendingIntent =
            Intent(manager.context, GuidingGeofenceBroadcastReceiver::class.java)
                .let {
                    // Request code 0 with FLAG_UPDATE_CURRENT means every call targets the same
                    // broadcast PendingIntent. FLAG_MUTABLE lets extras be added when it is sent.
                    PendingIntent.getBroadcast(
                        manager.context,
                        0,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_MUTABLE)
                    )
                }
    }

    /**
     * This is null once stop() has run, so every later client call is skipped.
     */
    private var geofencingClient: GeofencingClient? = GeofencingClientProvider.getClient(context.applicationContext)
    /**
     * This is created once per manager, so adding and removing all refer to the same
     * PendingIntent.
     */
    private val geofencePendingIntent by lazy { createGeofencePendingIntent(this) }

    /**
     * The map keeps stop list order, and each stop's list index is its id prefix. If the client is
     * null, the map is still filled and returned, but nothing is registered and the callback is
     * never called.
     */
    fun addGeofences(stopList: List<Stop>, callback: TaskCompleteListener<Void>): LinkedHashMap<String, Stop> =
        linkedMapOf<String, Stop>().also { geofenceMap ->
            val geofenceList = mutableListOf<Geofence>()
            stopList.forEachIndexed { index, stop ->
                addGeofenceForStop(geofenceList, geofenceMap, stop, index)
            }
            Logger.i("Adding ${geofenceList.size} geofences...")
            geofencingClient?.addGeofences(
                buildGeofencingRequest(geofenceList),
                geofencePendingIntent
            )?.addOnCompleteListener(callback)
        }

    /**
     * Removal is requested before the client is cleared. In the other order, removeAllGeofences
     * would find no client and remove nothing.
     */
    fun stop(callback: TaskCompleteListener<Void>) {
        removeAllGeofences(callback)
        geofencingClient = null
    }

    private fun buildGeofencingRequest(geofenceList: MutableList<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder()
            .setInitialTrigger(1)
            .addGeofences(geofenceList)
            .build()
    }

    fun removeGeofence(geofenceRequestId: String) {
        geofencingClient?.removeGeofences(listOf(geofenceRequestId))
    }

    /**
     * Without fine location permission, no removal is requested and the callback is never called.
     */
    fun removeAllGeofences(callback: TaskCompleteListener<Void>) {
        if (hasLocationPermission(context)) {
            Logger.i("Removing all geofences...")
            geofencingClient?.removeGeofences(geofencePendingIntent)?.addOnCompleteListener(callback)
        }
    }
}
