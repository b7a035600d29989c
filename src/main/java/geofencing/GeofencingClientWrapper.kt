/*
 * Adapts the Play services GeofencingClient to the app's GeofencingClient interface. Each call
 * converts its arguments where needed and forwards them to the delegate. The returned Task is then
 * wrapped through TransformingTask.FACTORY, with a transform that passes the Void result through
 * unchanged.
 */
package geofencing

import android.annotation.SuppressLint
import android.app.PendingIntent
import app.googleservices.TransformingTask
import app.tasks.TaskWrapper
import geofencing2.GeofencingClient
import com.calberio.location.geofence.model.GeofencingRequest as GeofencingRequestModel

class GeofencingClientWrapper(private val delegate: com.google.android.gms.location.GeofencingClient) : GeofencingClient {
    /**
     * Suppresses the lint location-permission check on addGeofences, so callers must ensure the
     * permission is granted before adding geofences.
     */
    @SuppressLint("MissingPermission")
    override fun addGeofences2(request: GeofencingRequestModel, intent: PendingIntent): TaskWrapper<Void?> {
        // The model request is converted by GeofencingRequestMapper, and the PendingIntent is the
        // one that later receives transition events.
        return TransformingTask.FACTORY.create(
            delegate.addGeofences(
                GeofencingRequestMapper.toGeofencingRequest(request),
                intent
            )
        ) { voidResult: Void? -> identityAddResult(voidResult) }
    }

    /**
     * Removes registered geofences whose request ids are in the list.
     */
    override fun removeGeofences2(geofenceIds: List<String>): TaskWrapper<Void?> {
        return TransformingTask.FACTORY.create(delegate.removeGeofences(geofenceIds)) { voidResult: Void? -> identityRemoveByIdsResult(voidResult) }
    }

    /**
     * Removes every geofence that was registered with this PendingIntent.
     */
    override fun removeGeofence(intent: PendingIntent): TaskWrapper<Void?> {
        return TransformingTask.FACTORY.create(delegate.removeGeofences(intent)) { voidResult: Void? -> identityRemoveByIntentResult(voidResult) }
    }

    companion object {
        /**
         * Returns the wrapper typed as the app interface.
         */
        fun create(delegate: com.google.android.gms.location.GeofencingClient): GeofencingClient {
            return GeofencingClientWrapper(delegate)
        }

        /**
         * Returns its argument unchanged, so the wrapped task yields the same value as the
         * delegate's task.
         */
        private fun identityAddResult(voidResult: Void?): Void? {
            return voidResult
        }

        private fun identityRemoveByIdsResult(voidResult: Void?): Void? {
            return voidResult
        }

        private fun identityRemoveByIntentResult(voidResult: Void?): Void? {
            return voidResult
        }
    }
}
