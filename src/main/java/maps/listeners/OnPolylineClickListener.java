package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.k_2;

/**
 * Implemented by OnPolylineClickListenerStub, which calls it for transaction code 1.
 */
public interface OnPolylineClickListener extends IInterface {
    void onPolylineClick(k_2 polyline) throws RemoteException;
}
