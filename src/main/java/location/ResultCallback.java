package location;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Result callback that completes a {@link TaskCompletionSource} with the result's status and a key.
 */
public final class ResultCallback extends AbstractResultCallback {
    public final Object key;
    public final TaskCompletionSource task;

    /**
     * Instantiate a new ResultCallback
     *
     * @param key  Object used as the task result.
     * @param task TaskCompletionSource to wire up.
     */
    public ResultCallback(Object key, TaskCompletionSource task) {
        this.key = key;
        this.task = task;
    }

    @Override
    public final void onComplete() {
        // Do nothing
    }

    @Override
    public final void onResult(final TransitShape response) {
        // The response status goes with the key, which serves as the task's value.
        TaskUtil.setResultOrApiException(response.getResult(), key, task);
    }
}
