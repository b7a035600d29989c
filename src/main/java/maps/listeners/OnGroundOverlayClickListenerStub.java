package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.b0_2;
import cw.a0_2;
import cw.s_2;

public abstract class OnGroundOverlayClickListenerStub extends cw.r_2 implements OnGroundOverlayClickListener {
    public OnGroundOverlayClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The ground overlay arrives as a binder and is converted before the callback; codes other
        // than 1 are declined with false.
        b0_2 groundOverlay = a0_2.i0(parcel.readStrongBinder());
        s_2.b(parcel);
        onGroundOverlayClick(groundOverlay);
        reply.writeNoException();
        return true;
    }
}
