/*
 * Declares one callback that receives a zzl circle argument and may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzl;

public interface OnCircleClickListener extends IInterface {
    void onCircleClick(zzl circle) throws RemoteException;
}
