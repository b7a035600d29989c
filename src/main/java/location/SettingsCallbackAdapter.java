package location;

import location.SettingsResponse;
import location.SettingsResult;
import support.TaskUtils;
import tasks.TaskCompletionSource;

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

    @Override public final void onSettingsResult(SettingsResult response) {
        // Completes the task with the reported status, wrapping the whole result in a
        // SettingsResponse.
        TaskUtils.completeTask(response.getStatus(), new SettingsResponse(response), task);
    }

}
