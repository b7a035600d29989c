/*
 * Abstracts adding and removing geofences, each call returning a task wrapper; removal works
 * either by pending intent or by request ids.
 */
package geofencing2

import android.app.PendingIntent
import com.calberio.location.geofence.model.GeofencingRequest
import app.tasks.TaskWrapper

interface GeofencingClient {

    fun removeGeofence(pendingIntent: PendingIntent?): TaskWrapper<Void>?

    fun removeGeofences(geofenceRequestIds: List<String?>): TaskWrapper<Void>

    fun addGeofences(
        geofencingRequest: GeofencingRequest,
        pendingIntent: PendingIntent
    ): TaskWrapper<Void>?

}
