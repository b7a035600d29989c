/*
 * Base for calling a remote binder from the client side. Subclasses build each request with
 * obtainRequestParcel, which writes the descriptor as the interface token first. They then send it
 * with transactForReply, or with transactOneWay when nothing is read back.
 */
package location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder , String descriptor)
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The request parcel is recycled here in every case. On success the caller owns the returned
     * reply and must recycle it. readException rethrows any exception the remote side wrote into
     * the reply.
     */
    public final Parcel transactForReply(int code, Parcel parcel) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, result, 0);
            result.readException();
            return result;
        } catch (RuntimeException e) {
            result.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * This also waits for a reply and checks it for a remote exception, but it discards the reply.
     * Both parcels are recycled here, whether the call succeeds or throws.
     */
    public final void transactOneWay(int code, Parcel parcel) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, result, 0);
            result.readException();
        } finally {
            parcel.recycle();
            result.recycle();
        }
    }
}
