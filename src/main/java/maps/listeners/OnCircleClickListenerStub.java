package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.y_2;
import cw.x;
import cw.s_2;

public abstract class OnCircleClickListenerStub extends cw.r_2 implements OnCircleClickListener {
    public OnCircleClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The circle arrives as a binder and is converted first; codes other than 1 are declined
        // by returning false.
        y_2 circle = x.i0(parcel.readStrongBinder());
        s_2.b(parcel);
        onCircleClick(circle);
        reply.writeNoException();
        return true;
    }
}
