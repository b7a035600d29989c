package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import mw.r_2;

/**
 * Implemented by OnPoiClickListenerStub, which calls it for transaction code 1.
 */
public interface OnPoiClickListener extends IInterface {
    void onPoiClick(r_2 poi) throws RemoteException;
}
