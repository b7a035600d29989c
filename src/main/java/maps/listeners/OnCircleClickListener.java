package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.y_2;

/**
 * Implemented by OnCircleClickListenerStub, which calls it for transaction code 1.
 */
public interface OnCircleClickListener extends IInterface {
    void onCircleClick(y_2 circle) throws RemoteException;
}
