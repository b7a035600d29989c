package location;

import android.location.Location;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Wrapper that completes a {@link TaskCompletionSource} with a {@link Status} and a location.
 */
public final class LocationCallback extends LocationStatusCallbackStub
{
    public final TaskCompletionSource task;
    public LocationCallback(TaskCompletionSource task)
    {
        this.task = task;
    }

    @Override
    public final void onLocationStatus(Status status, Location location)
    {
        // Hands the status and the location together to TaskUtil.setResultOrApiException for this task.
        TaskUtil.setResultOrApiException(status, location, task);
    }
}
