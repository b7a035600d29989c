package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.e_2;

/**
 * Implemented by OnInfoWindowClickListenerStub, which calls it for transaction code 1.
 */
public interface OnInfoWindowClickListener extends IInterface {
    void onInfoWindowClick(e_2 marker) throws RemoteException;
}
