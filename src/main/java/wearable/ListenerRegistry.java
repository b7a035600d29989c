/*
 * Keeps registered listeners in a map under caller-chosen keys and mirrors each add and remove to
 * the wearable service. addListener, removeListener and onPostInit each lock the same map, so they
 * never run their map work at the same time. onPostInit replays every stored listener to the
 * service behind a given binder.
 */
package wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

public final class ListenerRegistry {
    /**
     * Maps each key to its RegisteredListener; the map also serves as the lock and is handed to
     * the add and remove callbacks.
     */
    public final Map listeners = new HashMap();

    /**
     * Registers a listener under key unless the key is already taken. A duplicate key fails at
     * once with status 4001 through resultHolder, and no service call is made.
     */
    public final void addListener(ServiceClient serviceClient, ResultHolder resultHolder, Object key, RegisteredListener registeredListener) throws RemoteException {
        synchronized (listeners) {
            if (this.listeners.get(key) != null) {
                if (Log.isLoggable("WearableClient", 2)) {
                    String.valueOf(key);
                }
                resultHolder.a(new Status(4001));
                return;
            }
            if (Log.isLoggable("WearableClient", 2)) {
                String.valueOf(key);
            }
            // The entry is stored before the remote call and removed again if that call throws, so
            // a failed call leaves the map as it was and the exception still reaches the caller.
            this.listeners.put(key, registeredListener);
            try {
                ((WearableService) serviceClient.getService()).addListener(new AddListenerCallback(this.listeners, key, resultHolder), new ListenerInfo(registeredListener));
            } catch (RemoteException e) {
                if (Log.isLoggable("WearableClient", 3)) {
                    String.valueOf(key);
                }
                this.listeners.remove(key);
                throw e;
            }
        }
    }

    /**
     * Wraps the binder as a local WearableService or a new WearableService over the binder, then
     * registers every stored listener with it. Outcomes are ignored through EmptyStatusCallback,
     * and a RemoteException for one listener is logged before the loop moves on to the next.
     */
    public final void onPostInit(IBinder iBinder) {
        WearableService wearableService;
        synchronized (this.listeners) {
            if (iBinder == null) {
                wearableService = null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableService");
                wearableService = queryLocalInterface instanceof WearableService ? (WearableService) queryLocalInterface : new WearableService(iBinder);
            }
            EmptyStatusCallback statusCallback = new EmptyStatusCallback();
            for (Map.Entry entry : (Set<Map.Entry>) this.listeners.entrySet()) {
                RegisteredListener registeredListener = (RegisteredListener) entry.getValue();
                try {
                    wearableService.addListener(statusCallback, new ListenerInfo(registeredListener));
                    if (Log.isLoggable("WearableClient", 3)) {
                        String.valueOf(entry.getKey());
                        String.valueOf(registeredListener);
                    }
                } catch (RemoteException unused) {
                    Log.w("WearableClient", "onPostInitHandler: Didn't add: " + entry.getKey() + "/" + registeredListener);
                }
            }
        }
    }

    /**
     * Removes the key's listener locally, clears it and then asks the service to drop it. An
     * unknown key gets status 4002 through resultHolder, and no service call is made.
     */
    public final void removeListener(ServiceClient serviceClient, ResultHolder resultHolder, Object key) throws RemoteException {
        synchronized (this.listeners) {
            // The map entry is gone before the remote call and is not restored if that call
            // throws.
            RegisteredListener registeredListener = (RegisteredListener) this.listeners.remove(key);
            if (registeredListener != null) {
                registeredListener.clear();
                if (Log.isLoggable("WearableClient", 2)) {
                    String.valueOf(key);
                }
                ((WearableService) serviceClient.getService()).removeListener(new RemoveListenerCallback(this.listeners, key, resultHolder), new RemoveCallbackWrapper(registeredListener));
                return;
            }
            if (Log.isLoggable("WearableClient", 2)) {
                String.valueOf(key);
            }
            resultHolder.a(new Status(4002));
        }
    }
}
