/*
 * Declares a single callback that takes an int reason and may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCameraMoveStartedListener extends IInterface {
    void onCameraMoveStarted(int reason) throws RemoteException;
}
