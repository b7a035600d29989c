package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Listener operation that holds a {@link ListenerHolder} and completes a task with a
 * {@code null} result when done.
 */
public final class PendingResultAdapter implements ListenerOperation {
    /**
     * The holder is fixed at construction; setListenerHolder always throws IllegalStateException.
     */
    public final ListenerHolder result;
    public final TaskCompletionSource task;

    public PendingResultAdapter(LocationClient client, ListenerHolder result, TaskCompletionSource task) {
        this.result = result;
        this.task = task;
    }

    @Override
    public final void setListenerHolder(ListenerHolder holder) {
        throw new IllegalStateException();
    }

    @Override
    public final ListenerHolder getListenerHolder() {
        return result;
    }

    @Override
    public final void complete() {
        // Completion always sets a null result.
        task.setResult(null);
    }
}
