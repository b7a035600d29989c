/*
 * Declares two callbacks, one with no argument and one taking a zzy building value; both may throw
 * RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzy;

public interface OnIndoorStateChangeListener extends IInterface {
    void onIndoorBuildingFocused() throws RemoteException;

    void onIndoorLevelActivated(zzy iBuilding) throws RemoteException;
}
