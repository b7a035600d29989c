package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.d_2;
import cw.e_2;
import cw.s_2;

public abstract class OnInfoWindowCloseListenerStub extends cw.r_2 implements OnInfoWindowCloseListener {
    public OnInfoWindowCloseListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // Same marker decoding as the click stub; only the descriptor and callback differ, and
        // other codes return false.
        e_2 marker = d_2.i0(parcel.readStrongBinder());
        s_2.b(parcel);
        onInfoWindowClose(marker);
        reply.writeNoException();
        return true;
    }
}
