/*
 * Declares one argument-free callback that may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMyLocationButtonClickListener extends IInterface {
    void onMyLocationButtonClick() throws RemoteException;
}
