package geofencing2

import android.content.Intent
import geofence.GeofenceEvent

/**
 * Being a fun interface, it can be given as a lambda. A null result means no GeofenceEvent was
 * resolved.
 */
fun interface GeofenceIntentResolver {

    fun resolveIntent(intent: Intent): GeofenceEvent?

}
