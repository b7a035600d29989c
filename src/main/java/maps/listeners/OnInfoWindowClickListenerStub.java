package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.d_2;
import cw.e_2;
import cw.s_2;

public abstract class OnInfoWindowClickListenerStub extends cw.r_2 implements OnInfoWindowClickListener {
    public OnInfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The marker comes as a binder, not a parcelable, and is converted before
        // onInfoWindowClick; other codes return false.
        e_2 marker = d_2.i0(parcel.readStrongBinder());
        s_2.b(parcel);
        onInfoWindowClick(marker);
        reply.writeNoException();
        return true;
    }
}
