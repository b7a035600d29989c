package geofencing

import geofencemodels.GeofencingRequestModel
import jw.i_2

object GeofencingRequestMapper {
    /**
     * Geofences keep their order; each is built through GeofenceMappers.toGeofence.
     */
    fun toGeofencingRequest(request: GeofencingRequestModel): i_2 = i_2.a_2()
        .d(request.initialTrigger)
        .b(request.geofences.map { GeofenceMappers.toGeofence(it) })
        .c()
}
