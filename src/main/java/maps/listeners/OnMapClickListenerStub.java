package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import cw.s_2;

public abstract class OnMapClickListenerStub extends cw.r_2 implements OnMapClickListener {
    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The clicked position is rebuilt through LatLng.CREATOR before onMapClick; other codes
        // are declined by returning false.
        LatLng latLng = (LatLng) s_2.a(parcel, LatLng.CREATOR);
        s_2.b(parcel);
        onMapClick(latLng);
        reply.writeNoException();
        return true;
    }
}
