/*
 * Handles code 1 by reading a strong binder from the parcel and passing it to x.i0 to get a zzl.
 * It then applies zzc.zzd, hands the zzl to onCircleClick and writes a no-exception reply. Any
 * other code returns false without reading.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzl;
import cw.x;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnCircleClickListenerStub extends com.google.android.gms.internal.maps.zzb implements OnCircleClickListener {
    public OnCircleClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        zzl circle = x.i0(parcel.readStrongBinder());
        zzc.zzd(parcel);
        onCircleClick(circle);
        reply.writeNoException();
        return true;
    }
}
