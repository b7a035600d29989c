package maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import cw.r_2;
import cw.b_2;
import cw.d0_2;
import cw.s_2;

public abstract class OnIndoorStateChangeListenerStub extends r_2 implements OnIndoorStateChangeListener {
    public OnIndoorStateChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    public final boolean U(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Code 1 has no arguments, code 2 carries one binder for onIndoorLevelActivated, and any
        // other code returns false unhandled.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            b_2 building = d0_2.i0(parcel.readStrongBinder());
            s_2.b(parcel);
            onIndoorLevelActivated(building);
        } else {
            onIndoorBuildingFocused();
        }
        // Reached only if the callback returns normally; both handled codes share it.
        reply.writeNoException();
        return true;
    }
}
