/*
 * Copies a Play services GeofencingEvent into the app's event model, converting each triggering
 * geofence with GeofenceMappers.toGeofenceModel.
 */
package geofencing

import com.calberio.location.geofence.model.GeofencingEvent as GeofencingEventModel
import com.google.android.gms.location.GeofencingEvent

object GeofencingEventMapper {
    fun toGeofencingEvent(event: GeofencingEvent) =
        GeofencingEventModel().apply {
            errorCode = event.errorCode
            geofenceTransition = event.geofenceTransition
            // A null list becomes an empty list, so this field is never null.
            triggeringGeofences = event.triggeringGeofences
                ?.map { GeofenceMappers.toGeofenceModel(it) } ?: emptyList()
            triggeringLocation = event.triggeringLocation
        }
}
