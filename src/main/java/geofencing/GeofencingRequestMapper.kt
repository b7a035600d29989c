/*
 * Builds a Play services GeofencingRequest from the app's request model, copying the initial
 * trigger and converting each geofence through GeofenceMappers.toGeofence.
 */
package geofencing

import com.calberio.location.geofence.model.GeofencingRequest as GeofencingRequestModel
import com.google.android.gms.location.GeofencingRequest

object GeofencingRequestMapper {
    fun toGeofencingRequest(request: GeofencingRequestModel): GeofencingRequest = GeofencingRequest.Builder()
        .setInitialTrigger(request.initialTrigger)
        .addGeofences(request.geofences.map { GeofenceMappers.toGeofence(it) })
        .build()
}
