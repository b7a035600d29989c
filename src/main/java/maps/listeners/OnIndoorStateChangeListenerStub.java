/*
 * Dispatches two codes to the subclass. Code 1 calls onIndoorBuildingFocused and reads nothing
 * from the parcel. Code 2 reads a strong binder, converts it with zzx.zzb and applies zzc.zzd
 * before calling onIndoorLevelActivated.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzy;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnIndoorStateChangeListenerStub extends zzb implements OnIndoorStateChangeListener {
    public OnIndoorStateChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            // Codes other than 1 and 2 return false here, before any reply is written.
            if (code != 2) {
                return false;
            }
            zzy building = zzx.zzb(parcel.readStrongBinder());
            zzc.zzd(parcel);
            onIndoorLevelActivated(building);
        } else {
            onIndoorBuildingFocused();
        }
        // Both handled codes share this reply, written only after their callback returns.
        reply.writeNoException();
        return true;
    }
}
