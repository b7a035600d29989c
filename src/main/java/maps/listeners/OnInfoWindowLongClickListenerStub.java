package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.d_2;
import cw.e_2;
import cw.s_2;

public abstract class OnInfoWindowLongClickListenerStub extends cw.r_2 implements OnInfoWindowLongClickListener {
    public OnInfoWindowLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // Same marker decoding as the click and close stubs; other codes return false without
        // calling back.
        e_2 marker = d_2.i0(parcel.readStrongBinder());
        s_2.b(parcel);
        onInfoWindowLongClick(marker);
        reply.writeNoException();
        return true;
    }
}
