/*
 * Declares one callback that receives an android Location and may throw RemoteException.
 */
package maps.listeners;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnMyLocationChangeListener extends IInterface {
    void onMyLocationChanged(Location location) throws RemoteException;
}
