/*
 * Declares one callback that receives a zzap polyline argument and may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzap;

public interface OnPolylineClickListener extends IInterface {
    void onPolylineClick(zzap polyline) throws RemoteException;
}
