/*
 * Declares two argument-free callbacks, onMapDestroyed and onMapReady, and each may throw
 * RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMapReadyListener extends IInterface {
    void onMapDestroyed() throws RemoteException;

    void onMapReady() throws RemoteException;
}
