/*
 * Completes one task from any of three geofence callbacks. Each converts its integer code with
 * LocationStatusCodes.toStatusCode, wraps it in a Status and passes it to
 * TaskUtil.setResultOrApiException. That call gives a null result on success and an ApiException
 * otherwise.
 */
package location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import location.LocationStatusCodes;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Wrapper for the status callback that completes a {@link TaskCompletionSource}.
 */
public final class StatusCallbackAdapter extends AbstractStatusCallback {
    public final TaskCompletionSource task;

    /**
     * Initializes the callback
     *
     * @param task Task to wire up to this callback
     */
    public StatusCallbackAdapter(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public final void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) {
        // The request ids are not used; only the status code reaches the task.
        TaskUtil.setResultOrApiException(new Status(LocationStatusCodes.toStatusCode(statusCode)), task);
    }

    @Override
    public final void onRemoveGeofencesByRequestIds(int statusCode, String[] geofenceRequestIds) {
        TaskUtil.setResultOrApiException(new Status(LocationStatusCodes.toStatusCode(statusCode)), task);
    }

    @Override
    public final void onRemoveGeofencesByPendingIntent(int statusCode, PendingIntent pendingIntent) {
        // The pending intent is ignored in the same way, and the status alone completes the task.
        TaskUtil.setResultOrApiException(new Status(LocationStatusCodes.toStatusCode(statusCode)), task);
    }
}
