/*
 * Single-method contract turning an Intent into a geofencing event, or null.
 */
package geofencing2

import android.content.Intent
import com.calberio.location.geofence.model.GeofencingEvent as GeofenceEvent

fun interface GeofenceIntentResolver {

    fun resolveIntent(intent: Intent): GeofenceEvent?

}
