/*
 * Handles code 1 by reading a LatLng from the parcel through zzc.zza with LatLng.CREATOR. It then
 * applies zzc.zzd, calls onMapClick and writes a no-exception reply. Any other code returns false.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.internal.maps.zzc;

public abstract class OnMapClickListenerStub extends com.google.android.gms.internal.maps.zzb implements OnMapClickListener {
    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        LatLng latLng = (LatLng) zzc.zza(parcel, LatLng.CREATOR);
        zzc.zzd(parcel);
        onMapClick(latLng);
        reply.writeNoException();
        return true;
    }
}
