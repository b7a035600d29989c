/*
 * Handles code 1 by reading a strong binder from the parcel and converting it to a zzam with
 * zzal.zzb. It then applies zzc.zzd, calls onPolygonClick and writes a no-exception reply. Any
 * other code returns false.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzal;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnPolygonClickListenerStub extends com.google.android.gms.internal.maps.zzb implements OnPolygonClickListener {
    public OnPolygonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        zzam polygon = zzal.zzb(parcel.readStrongBinder());
        zzc.zzd(parcel);
        onPolygonClick(polygon);
        reply.writeNoException();
        return true;
    }
}
