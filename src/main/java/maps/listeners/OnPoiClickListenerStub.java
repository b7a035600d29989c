/*
 * Handles code 1 by reading a PointOfInterest from the parcel through zzc.zza with
 * PointOfInterest.CREATOR. It then applies zzc.zzd, calls onPoiClick and writes a no-exception
 * reply. Any other code returns false.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.PointOfInterest;

public abstract class OnPoiClickListenerStub extends com.google.android.gms.internal.maps.zzb implements OnPoiClickListener {
    public OnPoiClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        PointOfInterest poi = (PointOfInterest) zzc.zza(parcel, PointOfInterest.CREATOR);
        zzc.zzd(parcel);
        onPoiClick(poi);
        reply.writeNoException();
        return true;
    }
}
