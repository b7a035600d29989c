/*
 * Declares one callback that receives a zzv ground overlay argument and may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzv;

public interface OnGroundOverlayClickListener extends IInterface {
    void onGroundOverlayClick(zzv groundOverlay) throws RemoteException;
}
