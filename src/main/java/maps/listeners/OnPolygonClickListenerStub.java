package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.h_2;
import cw.g_2;
import cw.s_2;

public abstract class OnPolygonClickListenerStub extends cw.r_2 implements OnPolygonClickListener {
    public OnPolygonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The polygon arrives as a binder and is converted first; codes other than 1 are declined
        // by returning false.
        h_2 polygon = g_2.i0(parcel.readStrongBinder());
        s_2.b(parcel);
        onPolygonClick(polygon);
        reply.writeNoException();
        return true;
    }
}
