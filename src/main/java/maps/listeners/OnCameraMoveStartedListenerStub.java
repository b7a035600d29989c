/*
 * Unpacks incoming calls for the camera-move-started callback. For code 1 it reads one int from
 * the parcel, applies zzc.zzd, passes the int to the subclass's onCameraMoveStarted, and then
 * writes a no-exception reply.
 */
package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzc;

public abstract class OnCameraMoveStartedListenerStub extends com.google.android.gms.internal.maps.zzb implements OnCameraMoveStartedListener {
    public OnCameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Any code other than 1 returns false, and nothing is read from the parcel.
        if (code != 1) {
            return false;
        }
        int readInt = parcel.readInt();
        zzc.zzd(parcel);
        onCameraMoveStarted(readInt);
        reply.writeNoException();
        return true;
    }
}
