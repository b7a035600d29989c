/*
 * Declares one callback that receives a zzah marker argument and may throw RemoteException across
 * processes.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzah;

public interface OnInfoWindowLongClickListener extends IInterface {
    void onInfoWindowLongClick(zzah marker) throws RemoteException;
}
