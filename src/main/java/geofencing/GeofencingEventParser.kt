package geofencing

import android.content.Intent
import geofencing2.GeofenceIntentResolver
import geofencemodels.GeofencingEventModel
import jw.h_2

class GeofencingEventParser : GeofenceIntentResolver {
    /**
     * Returns null when h_2.a finds no event in the intent.
     */
    override fun resolveIntent(intent: Intent): GeofencingEventModel? =
        h_2.a(intent)?.let { event ->
            GeofencingEventMapper.toGeofencingEvent(event)
        }
}
