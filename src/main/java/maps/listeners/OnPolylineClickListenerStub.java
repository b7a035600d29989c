package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.k_2;
import cw.j_2;
import cw.s_2;

public abstract class OnPolylineClickListenerStub extends cw.r_2 implements OnPolylineClickListener {
    public OnPolylineClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The polyline arrives as a binder and is converted first; codes other than 1 are declined
        // by returning false.
        k_2 polyline = j_2.i0(parcel.readStrongBinder());
        s_2.b(parcel);
        onPolylineClick(polyline);
        reply.writeNoException();
        return true;
    }
}
