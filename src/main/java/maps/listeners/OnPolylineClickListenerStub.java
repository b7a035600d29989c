/*
 * Handles code 1 by reading a strong binder from the parcel and converting it to a zzap with
 * zzao.zzb. It then applies zzc.zzd, calls onPolylineClick and writes a no-exception reply. Any
 * other code returns false.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzao;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnPolylineClickListenerStub extends com.google.android.gms.internal.maps.zzb implements OnPolylineClickListener {
    public OnPolylineClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        zzap polyline = zzao.zzb(parcel.readStrongBinder());
        zzc.zzd(parcel);
        onPolylineClick(polyline);
        reply.writeNoException();
        return true;
    }
}
