package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.s_2;

public abstract class OnCameraMoveStartedListenerStub extends cw.r_2 implements OnCameraMoveStartedListener {
    public OnCameraMoveStartedListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The reason arrives as a raw int and is passed on unchecked; only code 1 is handled,
        // others return false.
        int readInt = parcel.readInt();
        s_2.b(parcel);
        onCameraMoveStarted(readInt);
        reply.writeNoException();
        return true;
    }
}
