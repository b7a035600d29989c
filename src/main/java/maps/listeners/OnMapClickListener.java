/*
 * Declares one callback that receives a LatLng position and may throw RemoteException.
 */
package maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapClickListener extends IInterface {
    void onMapClick(LatLng latLng) throws RemoteException;
}
