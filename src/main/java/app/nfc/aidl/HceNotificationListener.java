/*
 * Defines a binder interface with two no-argument callbacks and the glue that lets them be called
 * across processes. Stub.asInterface turns an IBinder into a listener, returning the local object
 * when one is registered under the descriptor and otherwise wrapping the binder in a Proxy. Each
 * Proxy call writes the descriptor into a parcel, sends it under its own transaction code and
 * rethrows any exception the other side wrote into the reply.
 */
package app.nfc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HceNotificationListener extends IInterface {
    void onNotificationCleared()
            throws RemoteException;

    void onNotificationReceived()
            throws RemoteException;

    public abstract static class Stub extends Binder
            implements HceNotificationListener {

        public static HceNotificationListener asInterface(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            // A same-process binder returns its own listener here, so calls skip parcelling; the
            // descriptor must match the one each Proxy call writes.
            IInterface iinterface = ibinder.queryLocalInterface("com.cysafen.sdk.ugap.common.HCENotificationListener");
            if (iinterface != null && (iinterface instanceof HceNotificationListener)) {
                return (HceNotificationListener) iinterface;
            } else {
                return new Proxy(ibinder);
            }
        }

        public static class Proxy
                implements HceNotificationListener {

            public IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onNotificationCleared() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cysafen.sdk.ugap.common.HCENotificationListener");
                    // Flags of 0 make this a blocking two-way call, so the reply parcel can carry
                    // an exception back to readException.
                    mRemote.transact(2, _data, _reply, 0x0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNotificationReceived() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cysafen.sdk.ugap.common.HCENotificationListener");
                    mRemote.transact(1, _data, _reply, 0x0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Proxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }
    }
}
