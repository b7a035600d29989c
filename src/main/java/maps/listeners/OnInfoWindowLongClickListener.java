package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.e_2;

/**
 * Implemented by OnInfoWindowLongClickListenerStub, which calls it for transaction code 1.
 */
public interface OnInfoWindowLongClickListener extends IInterface {
    void onInfoWindowLongClick(e_2 marker) throws RemoteException;
}
