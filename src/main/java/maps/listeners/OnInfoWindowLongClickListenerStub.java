/*
 * Handles code 1 by reading a strong binder from the parcel and converting it to a zzah marker
 * with zzag.zzb. It then applies zzc.zzd, calls onInfoWindowLongClick and writes a no-exception
 * reply. Any other code returns false.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnInfoWindowLongClickListenerStub extends com.google.android.gms.internal.maps.zzb implements OnInfoWindowLongClickListener {
    public OnInfoWindowLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        zzah marker = zzag.zzb(parcel.readStrongBinder());
        zzc.zzd(parcel);
        onInfoWindowLongClick(marker);
        reply.writeNoException();
        return true;
    }
}
