/*
 * Adapts Google's GeofencingClient to this library's GeofencingClient interface by holding the
 * Google client and forwarding each call. Requests are converted to Google's type on the way in,
 * and the returned Google Task is wrapped in the library's Task.
 */
package com.calberio.location.google.geofence

import android.app.PendingIntent
import com.calberio.commonservices.Task
import com.calberio.commonservices.google.GoogleTask
import com.calberio.location.geofence.GeofencingClient
import com.calberio.location.geofence.model.GeofencingRequest

internal class GoogleGeofencingClient(delegate: com.google.android.gms.location.GeofencingClient) : GeofencingClient {
    private var _delegate: com.google.android.gms.location.GeofencingClient = delegate

    companion object {
        fun wrap(delegate: com.google.android.gms.location.GeofencingClient): GeofencingClient = GoogleGeofencingClient(delegate)
        /**
         * unwrap casts, so passing a GeofencingClient that did not come from wrap throws
         * ClassCastException.
         */
        fun unwrap(wrapped: GeofencingClient) = (wrapped as GoogleGeofencingClient)._delegate
    }

    override fun addGeofences(request: GeofencingRequest, pendingIntent: PendingIntent): Task<Void> {
        // The identity lambda passes the Void result through unchanged.
        return GoogleTask.wrap(_delegate.addGeofences(request.toGoogle(), pendingIntent)) { it }
    }

    override fun removeGeofences(pendingIntent: PendingIntent): Task<Void> {
        return GoogleTask.wrap(_delegate.removeGeofences(pendingIntent)) { it }
    }

    override fun removeGeofences(list: MutableList<String>): Task<Void> {
        return GoogleTask.wrap(_delegate.removeGeofences(list)) { it }
    }
}
