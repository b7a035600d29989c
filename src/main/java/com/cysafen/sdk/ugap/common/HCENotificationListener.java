/*
 * Carries two argument-free notifications, onValidation and onExpiring, across a Binder. The
 * sender calls a Proxy obtained from Stub.asInterface, which sends only the interface token under
 * the code of the call. The receiver extends Stub, whose onTransact checks the token and runs the
 * matching method. A call sent with flags 0 waits until that method returns.
 */
package com.cysafen.sdk.ugap.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the SDK (AIDL form). Each call writes the interface token, then its arguments in
 * order; a Stub in the same process is handed back as is by asInterface, so calls go straight to it.
 */
public interface HCENotificationListener extends IInterface {
    /**
     * Must match on both ends: enforceInterface in the Stub throws when the token in the Parcel
     * differs.
     */
    String DESCRIPTOR = "com.cysafen.sdk.ugap.common.HCENotificationListener";

    void onValidation() throws RemoteException;

    void onExpiring() throws RemoteException;

    abstract class Stub extends Binder implements HCENotificationListener {
        static final int TRANSACTION_onValidation = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * FIRST_CALL_TRANSACTION is 1, so onValidation is 1 and onExpiring is 2.
         */
        static final int TRANSACTION_onExpiring = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HCENotificationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HCENotificationListener) {
                return (HCENotificationListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor query of the binder framework; it carries no token, so it is handled
            // before the switch.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onValidation: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so nothing more is read.
                    this.onValidation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onExpiring: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onExpiring();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than 1 and 2 go to Binder, which returns false for the ones it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements HCENotificationListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Hands out the remote binder, so passing the listener on shares that object
                // rather than this Proxy.
                return remote;
            }

            @Override
            public void onValidation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until the receiver's onValidation has returned and its reply is back.
                    remote.transact(Stub.TRANSACTION_onValidation, data, reply, 0);
                    // Rethrows on this side an exception the receiver reported in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onExpiring() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onExpiring, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so a throwing call still returns them
                    // to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
