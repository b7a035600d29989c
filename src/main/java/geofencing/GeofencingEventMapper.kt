package geofencing

import geofencemodels.GeofencingEventModel
import jw.h_2

object GeofencingEventMapper {
    fun toGeofencingEvent(event: h_2) =
        GeofencingEventModel().apply {
            errorCode = event.b()
            geofenceTransition = event.c()
            // A null list becomes empty, so triggeringGeofences is never null; each entry carries
            // only its request id.
            triggeringGeofences = event.d()
                ?.map { GeofenceMappers.toGeofenceModel(it) } ?: emptyList()
            triggeringLocation = event.e()
        }
}
