/*
 * Handles code 1 by reading a strong binder from the parcel and converting it to a zzv with
 * zzu.zzb. It then applies zzc.zzd, calls onGroundOverlayClick and writes a no-exception reply.
 * Any other code returns false.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzv;
import com.google.android.gms.internal.maps.zzu;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnGroundOverlayClickListenerStub extends com.google.android.gms.internal.maps.zzb implements OnGroundOverlayClickListener {
    public OnGroundOverlayClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        zzv groundOverlay = zzu.zzb(parcel.readStrongBinder());
        zzc.zzd(parcel);
        onGroundOverlayClick(groundOverlay);
        // This line runs only after onGroundOverlayClick returns normally; if the callback throws,
        // it is skipped.
        reply.writeNoException();
        return true;
    }
}
