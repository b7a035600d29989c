package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.e_2;

/**
 * Implemented by OnInfoWindowCloseListenerStub, which calls it for transaction code 1.
 */
public interface OnInfoWindowCloseListener extends IInterface {
    void onInfoWindowClose(e_2 marker) throws RemoteException;
}
