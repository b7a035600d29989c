package location;

import com.google.android.gms.common.api.Status;

import support.StatusListener;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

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
        // The status and the key go together to TaskUtil.setResultOrApiException, with the key as the value.
        TaskUtil.setResultOrApiException(status, key, task);
    }
}
