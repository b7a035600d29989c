/*
 * Turns an intent delivered to the registered PendingIntent into the app's geofencing event model,
 * delegating the field copying to GeofencingEventMapper.
 */
package geofencing

import android.content.Intent
import geofencing2.GeofenceIntentResolver
import com.calberio.location.geofence.model.GeofencingEvent as GeofencingEventModel
import com.google.android.gms.location.GeofencingEvent

class GeofencingEventParser : GeofenceIntentResolver {
    /**
     * Returns null when GeofencingEvent.fromIntent finds no event in the intent.
     */
    override fun resolveIntent(intent: Intent): GeofencingEventModel? =
        GeofencingEvent.fromIntent(intent)?.let { event ->
            GeofencingEventMapper.toGeofencingEvent(event)
        }
}
