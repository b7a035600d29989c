package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.b_2;

/**
 * Two separate events: a building gaining focus, and a level being activated.
 */
public interface OnIndoorStateChangeListener extends IInterface {
    void onIndoorBuildingFocused() throws RemoteException;

    void onIndoorLevelActivated(b_2 iBuilding) throws RemoteException;
}
