package location;

import com.google.android.gms.common.api.Status;

import support.StatusListener;
import support.TaskUtils;
import tasks.TaskCompletionSource;

/**
 * Wrapper callback that just forwards an error (or success) status to a {@link TaskCompletionSource}.
 *
 */
public final class StatusResultCallback extends StatusListener.Stub {
    public final Object key;
    public final TaskCompletionSource task;

    public StatusResultCallback(Object key, TaskCompletionSource task) {
        this.key = key;
        this.task = task;
    }

    @Override public final void onStatus(Status status) {
        // The status and the key go together to TaskUtils.completeTask, with the key as the value.
        TaskUtils.completeTask(status, key, task);
    }
}
