/*
 * Registers geofences together with a PendingIntent and removes them either by that PendingIntent
 * or by a list of request ids; each call returns a Task.
 */
package com.calberio.location.geofence

import android.app.PendingIntent
import com.calberio.commonservices.Task
import com.calberio.location.geofence.model.GeofencingRequest

/** Registers and removes geofences with the device's location provider. */
interface GeofencingClient {
    fun addGeofences(request: GeofencingRequest, pendingIntent: PendingIntent): Task<Void>

    fun removeGeofences(pendingIntent: PendingIntent): Task<Void>

    fun removeGeofences(list: MutableList<String>): Task<Void>
}
