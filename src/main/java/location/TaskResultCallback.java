package location;

import android.os.RemoteException;

import location.CompletionListener;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Result callback that completes a {@link TaskCompletionSource} with the result's status and
 * notifies a {@link CompletionListener} when done.
 */
public final class TaskResultCallback extends AbstractResultCallback {
    /**
     * The task receives only the status from the response; the listener is told separately when
     * the call completes.
     */
    public final TaskCompletionSource task;
    public final CompletionListener listener;

    public TaskResultCallback(TaskCompletionSource task, CompletionListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override public final void onComplete() throws RemoteException {
        // Only this callback touches the listener; onResult never does.
        listener.complete();
    }

    @Override public final void onResult(TransitShape response) {
        TaskUtil.setResultOrApiException(response.getResult(), task);
    }

}
