/*
 * Copies a Google GeofencingEvent into the library model and turns a null list of triggering
 * geofences into an empty one.
 */
package com.calberio.location.google.geofence

import com.calberio.location.geofence.model.GeofencingEvent

internal fun com.google.android.gms.location.GeofencingEvent.toModel(): GeofencingEvent {
    val event = GeofencingEvent()

    event.errorCode = errorCode
    event.geofenceTransition = geofenceTransition
    event.triggeringGeofences = triggeringGeofences?.map { it.toModel() } ?: emptyList()
    event.triggeringLocation = triggeringLocation

    return event
}
