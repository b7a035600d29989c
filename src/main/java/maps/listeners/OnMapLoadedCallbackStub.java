/*
 * Handles code 1 by calling onMapLoaded without reading any argument from the parcel, and then
 * writes a no-exception reply. All other codes return false, so nothing is called for them.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnMapLoadedCallbackStub extends com.google.android.gms.internal.maps.zzb implements OnMapLoadedCallback {
    public OnMapLoadedCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onMapLoaded();
        reply.writeNoException();
        return true;
    }
}
