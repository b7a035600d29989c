package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.h_2;

/**
 * Implemented by OnPolygonClickListenerStub, which calls it for transaction code 1.
 */
public interface OnPolygonClickListener extends IInterface {
    void onPolygonClick(h_2 polygon) throws RemoteException;
}
