package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Operation run against a {@link LocationClient} for a listener key.
 */
public interface ServiceConnector {
    /**
     * Receives the client, the listener key, a flag and the task to complete.
     */
    void connect(LocationClient client, ListenerHolder.ListenerKey listenerKey, boolean enabled, TaskCompletionSource task) throws RemoteException;
}
