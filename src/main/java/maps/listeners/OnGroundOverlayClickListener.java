package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import cw.b0_2;

/**
 * Implemented by OnGroundOverlayClickListenerStub, which calls it for transaction code 1.
 */
public interface OnGroundOverlayClickListener extends IInterface {
    void onGroundOverlayClick(b0_2 groundOverlay) throws RemoteException;
}
