/*
 * Converts geofences between the app's model type and the Play services Geofence type, in both
 * directions, for the request and event mappers.
 */
package geofencing

import com.calberio.location.geofence.model.Geofence as GeofenceModel
import com.google.android.gms.location.Geofence

object GeofenceMappers {

    /**
     * Only the request id is carried into the model; the region, delays and transition types are
     * dropped.
     */
    fun toGeofenceModel(geofence: Geofence) =
        GeofenceModel(requestId = geofence.requestId)

    fun toGeofence(model: GeofenceModel) =
        Geofence.Builder()
            .setRequestId(model.requestId)
            .apply {
                // Each optional setting is applied only when the model holds a value; otherwise
                // the builder keeps its default.
                model.notificationResponsiveness?.let { setNotificationResponsiveness(it.toInt()) }
                model.loiteringDelay?.let { setLoiteringDelay(it.toInt()) }
                model.expirationDuration?.let { setExpirationDuration(it.toLong()) }
                model.transitionTypes?.let { setTransitionTypes(it.toInt()) }
                val latitude = model.latitude
                val longitude = model.longitude
                val radius = model.radius
                // The circular region is set only when latitude, longitude and radius are all
                // present; a partial set is silently skipped.
                if (latitude != null && longitude != null && radius != null) {
                    setCircularRegion(latitude, longitude, radius)
                }
            }
            .build()
}
