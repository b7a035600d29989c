package maps.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import mw.f0_2;
import cw.s_2;

public final class ProjectionDelegateProxy extends cw.a_2 implements ProjectionDelegate {
    public ProjectionDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final f0_2 getProjection() throws RemoteException {
        Parcel reply = U(3, i0());
        // The result must be read before recycle(), since a recycled Parcel may not be touched
        // again.
        f0_2 result = (f0_2) s_2.a(reply, f0_2.CREATOR);
        reply.recycle();
        return result;
    }
}
