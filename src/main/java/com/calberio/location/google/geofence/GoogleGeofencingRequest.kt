/*
 * Builds a Google GeofencingRequest from the model, keeping its initial trigger and converting
 * each geofence with toGoogle.
 */
package com.calberio.location.google.geofence

import com.calberio.location.geofence.model.GeofencingRequest

internal fun GeofencingRequest.toGoogle() = com.google.android.gms.location.GeofencingRequest.Builder()
    .setInitialTrigger(initialTrigger)
    .addGeofences(geofences.mapTo(arrayListOf()) { geofence ->
        geofence.toGoogle()
    })
    .build()
