/*
 * Converts geofences between the library model and Google's Geofence. The Google-to-model
 * direction keeps only the request id, and the reverse direction copies only the optional fields
 * that are non-null.
 */
package com.calberio.location.google.geofence

import com.calberio.location.geofence.model.Geofence

internal fun com.google.android.gms.location.Geofence.toModel() = Geofence(requestId)


internal fun Geofence.toGoogle(): com.google.android.gms.location.Geofence {

    return com.google.android.gms.location.Geofence.Builder()
        .setRequestId(requestId)
        .apply {
            notificationResponsiveness?.let { setNotificationResponsiveness(it) }
            loiteringDelay?.let { setLoiteringDelay(it) }
            expirationDuration?.let { setExpirationDuration(it) }
            transitionTypes?.let { setTransitionTypes(transitionTypes!!) }
            // The region is set only when latitude, longitude and radius are all present.
            if (latitude != null && longitude != null && radius != null) {
                setCircularRegion(latitude!!, longitude!!, radius!!)
            }
        }
        .build()
}
