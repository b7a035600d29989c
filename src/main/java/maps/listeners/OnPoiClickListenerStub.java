package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.s_2;
import mw.r_2;

public abstract class OnPoiClickListenerStub extends cw.r_2 implements OnPoiClickListener {
    public OnPoiClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The POI is fully read before onPoiClick runs; codes other than 1 are declined by
        // returning false.
        r_2 poi = (r_2) s_2.a(parcel, r_2.CREATOR);
        s_2.b(parcel);
        onPoiClick(poi);
        reply.writeNoException();
        return true;
    }
}
