package com.calberio.location.geofence.model

import android.location.Location

/** A geofence transition reported by the location provider, as the app reads it. */
class GeofencingEvent {
    var errorCode: Int = 0
    var geofenceTransition: Int = 0
    var triggeringGeofences: List<Geofence> = emptyList()
    var triggeringLocation: Location? = null
}
