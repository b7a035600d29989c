/*
 * Completes a task with the first location result it receives. It then calls the client's
 * requestLocationForKey with a key built from this adapter and false.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.location.LocationResult;

import location.LocationCallbackBase;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Wrapper that completes a {@link TaskCompletionSource} as soon as the first location is
 * provided.
 */
public final class LocationCallbackAdapter extends LocationCallbackBase {
    public final TaskCompletionSource task;
    public final LocationClient client;

    public LocationCallbackAdapter(LocationClient client, TaskCompletionSource task) {
        this.task = task;
        this.client = client;
    }

    /**
     * A TaskCompletionSource can complete only once, so a second result would make setResult
     * throw.
     */
    @Override
    public final void onLocationResult(LocationResult result) {
        // Complete
        task.setResult(result.v0());

        // The key is built from this adapter and the same tag on every call, so each call yields
        // an equal key.
        ListenerHolder.ListenerKey listenerKey = ListenerHolders.createListenerKey(this, "GetCurrentLocation");

        try {
            // A fresh task is passed here and never observed. A RemoteException from this call is
            // swallowed, after the first task has already received its result.
            client.requestLocationForKey(listenerKey, false, new TaskCompletionSource<>());
        } catch (RemoteException ignored){}
    }
}
