package location;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Wrapper for the {@link SettingsCallback} that completes a {@link TaskCompletionSource}.
 */
public final class SettingsCallbackAdapter extends SettingsCallbackStub {
    public final TaskCompletionSource task;

    /**
     * Initializes the callback
     *
     * @param task Task to wire up
     */
    public SettingsCallbackAdapter(TaskCompletionSource task) {
        this.task = task;
    }

    @Override public final void onSettingsResult(LocationSettingsResult response) {
        // Completes the task with the reported status, wrapping the whole result in a
        // SettingsResponse.
        TaskUtil.setResultOrApiException(response.getStatus(), new LocationSettingsResponse(response), task);
    }

}
