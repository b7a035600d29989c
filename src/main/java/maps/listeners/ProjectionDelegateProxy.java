/*
 * Asks a remote binder for a VisibleRegion by sending a parcel from zza under code 3 through zzJ,
 * then decodes the reply with VisibleRegion.CREATOR.
 */
package maps.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.VisibleRegion;

public final class ProjectionDelegateProxy extends com.google.android.gms.internal.maps.zza implements ProjectionDelegate {
    public ProjectionDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final VisibleRegion getProjection() throws RemoteException {
        Parcel reply = zzJ(3, zza());
        VisibleRegion result = (VisibleRegion) zzc.zza(reply, VisibleRegion.CREATOR);
        // The region is decoded before recycle, because a recycled Parcel must not be read again.
        reply.recycle();
        return result;
    }
}
