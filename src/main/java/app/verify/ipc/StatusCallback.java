/*
 * Defines a Binder callback with three calls (onStatus, onInfoReady, onFinished) and a client-side
 * Proxy that marshals each call into a Parcel and sends it to a remote object with transact.
 * Stub.asInterface hands back an in-process implementation found under DESCRIPTOR, or else wraps
 * the binder in a Proxy. Every proxy call writes the interface token before its arguments and
 * waits for the reply. A remote side must use the same codes and the same read order.
 */
package app.verify.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback;

import java.util.Map;

public interface StatusCallback extends IInterface {
    void onFinished() throws RemoteException;

    void onStatus(final String name, final Map value) throws RemoteException;

    void onInfoReady(final EntryPoint entryPoint, final EntryPointCallback callback) throws RemoteException;


    abstract class Stub extends Binder implements StatusCallback {
        /**
         * onStatus is +0, onInfoReady +1 and onFinished +2 from FIRST_CALL_TRANSACTION;
         * renumbering these breaks every peer that decodes them.
         */
        static final int TRANSACTION_onInfoReady = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFinished = IBinder.FIRST_CALL_TRANSACTION + 2;
        /**
         * This string is both the token at the head of each transaction and the key for
         * queryLocalInterface, so it must match the receiving side exactly.
         */
        private static final String DESCRIPTOR = "com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback";

        /**
         * Cast an IBinder object into a StatusCallback interface, generating a proxy if needed.
         */
        public static StatusCallback asInterface(IBinder binder) {
            // Null in gives null out, not a proxy.
            if (binder == null) {
                return null;
            }
            // An object registered in this process under DESCRIPTOR is used directly, bypassing
            // parceling.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof StatusCallback) {
                return ((StatusCallback) iin);
            }
            return new Proxy(binder);
        }

        public static class Proxy implements StatusCallback {

            /**
             * Every transaction from this proxy goes to this binder, which asBinder also returns.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStatus(final String name, final Map value) throws RemoteException {
                // The two pooled parcels are always recycled in finally, whether or not the call
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The name is written before the map, and writeString also accepts null.
                    _data.writeString(name);
                    // writeMap writes each entry using its runtime type, so every key and value
                    // must be a type Parcel can write, or the call fails while marshalling.
                    _data.writeMap(value);
                    // Flag 0 means the caller blocks until the remote side has handled the call.
                    mRemote.transact(TRANSACTION_onStatus, _data, _reply, 0);
                    // An exception written into the reply by the remote side is rethrown here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFinished() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // onFinished sends only the token.
                    mRemote.transact(TRANSACTION_onFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInfoReady(final EntryPoint entryPoint, EntryPointCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // entryPoint goes first, then callback, each preceded by a 1 or 0 presence
                    // flag.
                    ParcelHelper.writeNullable(_data, entryPoint, 0);
                    ParcelHelper.writeNullable(_data, callback, 0);
                    mRemote.transact(TRANSACTION_onInfoReady, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Writes a nullable parcelable preceded by a presence flag.
     */
    class ParcelHelper {
        /**
         * Accepts any Parcelable and forwards to writeParcelable, which does the actual writing.
         */
        public static void writeNullable(
                final Parcel dest,
                final Parcelable in,
                final int flags
        ) {
            writeParcelable(dest, in, flags);
        }

        public static <T extends Parcelable> void writeParcelable(
                final Parcel dest,
                final T in,
                final int flags
        ) {
            // For example, a null entryPoint writes only the int 0, while a present one writes 1
            // followed by its own fields.
            if (in != null) {
                dest.writeInt(1);
                in.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }
        }
    }
}
