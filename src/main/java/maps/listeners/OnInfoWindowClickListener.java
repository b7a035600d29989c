/*
 * Declares one callback that receives a zzah marker argument and may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzah;

public interface OnInfoWindowClickListener extends IInterface {
    void onInfoWindowClick(zzah marker) throws RemoteException;
}
