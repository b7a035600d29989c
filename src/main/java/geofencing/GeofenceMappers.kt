package geofencing

import geofencemodels.GeofenceModel
import jw.d_2

object GeofenceMappers {

    /**
     * Only the request id is copied back; the other model fields are not filled from the geofence.
     */
    fun toGeofenceModel(geofence: d_2) =
        GeofenceModel(requestId = geofence.d())

    fun toGeofence(model: GeofenceModel) =
        d_2.a_2()
            .f(model.requestId)
            .apply {
                // Null model fields are skipped, leaving whatever the builder already holds for
                // them.
                model.notificationResponsiveness?.let { e(it.toInt()) }
                model.loiteringDelay?.let { d(it.toInt()) }
                model.expirationDuration?.let { c(it.toLong()) }
                model.transitionTypes?.let { g(it.toInt()) }
                val latitude = model.latitude
                val longitude = model.longitude
                val radius = model.radius
                // The circular region is set only when latitude, longitude and radius are all
                // present; a partial set is dropped silently.
                if (latitude != null && longitude != null && radius != null) {
                    b(latitude, longitude, radius)
                }
            }
            .a()
}
