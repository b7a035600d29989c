/*
 * Defines a Binder callback with three methods for reporting an error string, a pending operation,
 * or an operation result. Stub.asInterface gives callers either the in-process implementation or a
 * Proxy over a remote binder. Each Proxy method writes the interface descriptor and then its
 * arguments into a Parcel, and sends it with its own transaction code: 2, 3 or 4. It then rethrows
 * any exception the remote side reported. ParcelableWriter prefixes each parcelable argument with
 * a presence flag, so null arguments can cross the boundary.
 */
package retrieve.pending.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback;
import app.model.PendingOperation;

public interface RetrievePendingOperationsCallback extends IInterface {
    @Deprecated
    void onErrorMessage(String str) throws RemoteException;

    void onOperationResult(EntryPoint entryPoint, EntryPointCallback entryPointCallback) throws RemoteException;

    void onPendingOperations(PendingOperation pendingOperation) throws RemoteException;

    abstract class Stub extends Binder implements RetrievePendingOperationsCallback {
        /**
         * A null binder yields null. A binder in the same process returns its local object under
         * this descriptor, so calls skip marshalling.
         */
        public static RetrievePendingOperationsCallback asInterface(IBinder obj) {
            RetrievePendingOperationsCallback iin;
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback");
            // The instanceof check keeps a local object of an unrelated type from failing the
            // cast; such a binder is wrapped in a Proxy instead.
            if (localInterface == null || !(localInterface instanceof RetrievePendingOperationsCallback)) {
                iin = new Proxy(obj);
            } else {
                iin = (RetrievePendingOperationsCallback) localInterface;
            }
            return iin;
        }

        /**
         * Converts each interface call into a synchronous Binder transaction on the wrapped
         * binder.
         */
        public static class Proxy implements RetrievePendingOperationsCallback {
            public IBinder remote;

            public Proxy(IBinder r) {
                this.remote = r;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onErrorMessage(String code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The descriptor goes first so the receiver can check that the parcel targets
                    // this interface before reading arguments.
                    _data.writeInterfaceToken("com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback");
                    _data.writeString(code);
                    // Flag 0 makes this a two-way call that blocks until the reply arrives.
                    // readException then rethrows any exception the remote side wrote into the
                    // reply.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPendingOperations(PendingOperation pendingOperation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback");
                    // A null pendingOperation is sent as the flag 0 alone.
                    ParcelableWriter.writeParcelable(_data, pendingOperation, 0);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOperationResult(EntryPoint entryPoint, EntryPointCallback entryPointCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback");
                    // The receiver must read the arguments in this order: entryPoint, then
                    // entryPointCallback, each with its own flag.
                    ParcelableWriter.writeParcelable(_data, entryPoint, 0);
                    ParcelableWriter.writeParcelable(_data, entryPointCallback, 0);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    class ParcelableWriter {
        public static void writeParcelable(Parcel dest, Parcelable parcelable, int parcelableFlags) {
            writeNullableParcelable(dest, parcelable, parcelableFlags);
        }

        // Writes a presence flag (1 or 0) followed by the parcelable, if any.
        public static <T extends Parcelable> void writeNullableParcelable(Parcel parcel, T object, int parcelableFlags) {
            if (object != null) {
                parcel.writeInt(1);
                object.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
