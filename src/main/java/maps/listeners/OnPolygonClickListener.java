/*
 * Declares one callback that receives a zzam polygon argument and may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzam;

public interface OnPolygonClickListener extends IInterface {
    void onPolygonClick(zzam polygon) throws RemoteException;
}
