/*
 * Carries the SDK's initialisation callbacks across a Binder. A caller holding a remote binder
 * gets a Proxy that packs each of the four calls into a transaction under its own code. The
 * receiving Stub's onTransact unpacks the arguments in the same order and calls its
 * implementation. onEnded sends the installed support type as its constant's name, followed by an
 * untyped map of extra information. onError sends failure and cause as optional Parcelables behind
 * presence flags.
 */
package com.cysafen.sdk.ugap.initialisation.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback;
import com.cysafen.sdk.ugap.common.entrypoint.SourceTypeInstall;
import java.util.Map;

/**
 * Binder callback of the SDK (AIDL form). Each call writes the interface token, then its arguments in
 * order; a Stub in the same process is handed back as is by asInterface, so calls go straight to it.
 */
public interface InitialisationCallback extends IInterface {
    String DESCRIPTOR = "com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback";

    void onStarted() throws RemoteException;

    /**
     * sourceType and extraInfo may each be null; a null type is sent as a null string and read
     * back as null.
     */
    void onEnded(SourceTypeInstall sourceType, Map extraInfo) throws RemoteException;

    void onError(EntryPoint failure, EntryPointCallback cause) throws RemoteException;

    void onTimeOut() throws RemoteException;

    abstract class Stub extends Binder implements InitialisationCallback {
        /**
         * Codes run from FIRST_CALL_TRANSACTION in method order and are shared by Proxy and
         * onTransact, which must agree on them.
         */
        static final int TRANSACTION_onStarted = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onEnded = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onTimeOut = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static InitialisationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof InitialisationCallback) {
                return (InitialisationCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before any call code is checked.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onStarted: {
                    // Checks and consumes the leading token, leaving the parcel at the first
                    // argument.
                    data.enforceInterface(DESCRIPTOR);
                    this.onStarted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEnded: {
                    data.enforceInterface(DESCRIPTOR);
                    // The type is read first and the map second, the order the proxy wrote them;
                    // reading them the other way round would misparse both.
                    String sourceTypeName = data.readString();
                    // The name maps back to its constant, so "SE" gives SE. A name that is none of
                    // HCE, SE or UNKNOWN makes valueOf throw IllegalArgumentException before
                    // onEnded is called.
                    SourceTypeInstall sourceType = sourceTypeName != null ? SourceTypeInstall.valueOf(sourceTypeName) : null;
                    // Rebuilt as a HashMap, with values of custom classes loaded through this
                    // Stub's class loader.
                    Map extraInfo = data.readHashMap(getClass().getClassLoader());
                    this.onEnded(sourceType, extraInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each flag comes just before its value, failure first. A 0 flag gives null
                    // and skips the creator.
                    EntryPoint failure = data.readInt() != 0 ? EntryPoint.CREATOR.createFromParcel(data) : null;
                    EntryPointCallback cause = data.readInt() != 0 ? EntryPointCallback.CREATOR.createFromParcel(data) : null;
                    this.onError(failure, cause);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTimeOut: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onTimeOut();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder's own handling of transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements InitialisationCallback {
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
                    // Flags 0 make the call two-way, so this thread waits for the remote onStarted
                    // to finish.
                    remote.transact(Stub.TRANSACTION_onStarted, data, reply, 0);
                    // Surfaces here any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both pooled parcels are returned in finally, even after a failed transact.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEnded(SourceTypeInstall sourceType, Map extraInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The enum travels by name rather than by ordinal, so the two sides agree as
                    // long as both have a constant of that name.
                    data.writeString(sourceType != null ? sourceType.name() : null);
                    // extraInfo values must be types Parcel can write as values, or writeMap
                    // throws before the transaction starts.
                    data.writeMap(extraInfo);
                    remote.transact(Stub.TRANSACTION_onEnded, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(EntryPoint failure, EntryPointCallback cause) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written failure then cause, the order onTransact reads them back.
                    writeNullable(data, failure, 0);
                    writeNullable(data, cause, 0);
                    remote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTimeOut() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onTimeOut, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /** Writes a presence flag (1 or 0), then the value when there is one. */
    static void writeNullable(Parcel dest, Parcelable value, int flags) {
        // The value follows only after flag 1, which is why the reader calls createFromParcel only
        // on a non-zero flag.
        if (value != null) {
            dest.writeInt(1);
            value.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
