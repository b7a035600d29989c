/*
 * Carries two argument-less signals, onStarted and onSuccess, across a Binder link. Stub receives
 * a transaction, checks the interface token and calls the matching abstract method, while Proxy
 * sends the call and waits for the reply. The two halves agree only through DESCRIPTOR and the two
 * TRANSACTION_ codes.
 */
package com.cysafen.sdk.ugap.reset.sdk.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SDK (AIDL form). Each call writes the interface token, then its arguments in
 * order; a Stub in the same process is handed back as is by asInterface, so calls go straight to it.
 */
public interface ResetSdkCallback extends IInterface {
    /**
     * Written as the token by Proxy and checked by enforceInterface in onTransact; the constructor
     * also registers the Stub under it.
     */
    String DESCRIPTOR = "com.cysafen.sdk.ugap.reset.sdk.callback.ResetSdkCallback";

    void onStarted() throws RemoteException;

    void onSuccess() throws RemoteException;

    abstract class Stub extends Binder implements ResetSdkCallback {
        /**
         * Codes 0 and 1 above FIRST_CALL_TRANSACTION; Stub and Proxy must share this numbering,
         * because only the code tells onTransact which method to call.
         */
        static final int TRANSACTION_onStarted = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null yields null, and a binder from this process yields the Stub itself through the
         * constructor's registration; anything else is wrapped in a Proxy.
         */
        public static ResetSdkCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ResetSdkCallback) {
                return (ResetSdkCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This framework query is answered without enforceInterface, since it carries no
            // token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onStarted: {
                    // enforceInterface rejects a parcel whose token is not DESCRIPTOR before the
                    // method runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.onStarted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder handles its own framework codes here and returns false for any other
                    // code.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ResetSdkCallback {
            /**
             * The binder on the far side; asBinder returns it rather than the proxy object.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStarted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: transact blocks until the Stub replies,
                    // and readException rethrows what the Stub side recorded. Both parcels are
                    // recycled in finally whatever happens.
                    remote.transact(Stub.TRANSACTION_onStarted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
