/*
 * Defines a Binder callback that reports a status result, an error or a timeout across processes.
 * A Proxy writes the interface token and the arguments into a Parcel and transacts with a code. On
 * the other side, Stub.onTransact checks the token, reads the arguments in the same order and
 * calls the matching method. asInterface chooses between the local object and a Proxy. _Parcel
 * encodes Parcelables that may be null, using a presence flag that both directions share.
 */
package com.cysafen.sdk.ugap.verify.status.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;

import java.util.Map;

public interface GetStatusCallback extends IInterface {
    String DESCRIPTOR = "com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback";

    void onStatusReceived(String suuid, Map userStates) throws RemoteException;

    void onError(EntryPoint error, EntryPointCallback cause) throws RemoteException;

    void onTimeOut() throws RemoteException;

    abstract class Stub extends Binder implements GetStatusCallback {

        /**
         * The codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, so all three fall in
         * the range where onTransact enforces the token. Renumbering them changes what both ends
         * must agree on.
         */
        static final int TRANSACTION_onStatusReceived = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onTimeOut = 3;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static GetStatusCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // A local implementation is returned as is and called directly. Any other binder
                // is wrapped in a Proxy that marshals each call.
                return (iInterface != null && iInterface instanceof GetStatusCallback) ? (GetStatusCallback) iInterface : new Proxy(iBinder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the call range, such as INTERFACE_TRANSACTION, carry no token, so the
            // check is skipped for them.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStatusReceived:
                    // Arguments are read in the order the Proxy writes them, the string and then
                    // the map. The map's values are unparcelled with this class's loader.
                    this.onStatusReceived(data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    this.onError(_Parcel.readTypedObject(data, EntryPoint.CREATOR), _Parcel.readTypedObject(data, EntryPointCallback.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTimeOut:
                    this.onTimeOut();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements GetStatusCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStatusReceived(String s, Map map) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(s);
                    _data.writeMap(map);
                    // Flags 0 make this a blocking two-way call. readException then rethrows here
                    // any exception the remote method reported.
                    mRemote.transact(Stub.TRANSACTION_onStatusReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned in finally, even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(EntryPoint failure, EntryPointCallback cause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Each object is preceded by a presence flag of 1 or 0, so a null failure or
                    // cause arrives as null.
                    _Parcel.writeTypedObject(_data, failure, 0);
                    _Parcel.writeTypedObject(_data, cause, 0);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTimeOut() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onTimeOut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Does nothing on each call, and asBinder returns null, so there is no binder to send.
     */
    class Default implements GetStatusCallback {
        @Override
        public void onStatusReceived(String suuid, Map userStates) throws RemoteException {
        }

        @Override
        public void onError(EntryPoint error, EntryPointCallback cause) throws RemoteException {
        }

        @Override
        public void onTimeOut() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }

    class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            // Example: writeTypedObject with null writes only 0, so this reads 0 and returns null
            // without calling the creator. A non-null value is written as 1 followed by its
            // contents, which createFromParcel reads back.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
