/*
 * Binder IPC interface for delivering card-reading results between processes: card content, a pair
 * of entry-point results, and a finished signal. Stub runs on the receiving side and turns
 * incoming transactions back into method calls. Proxy runs on the calling side and packs each call
 * into a Parcel under the same descriptor and transaction code. asInterface chooses between them,
 * returning the local object when the binder is in the same process. ParcelableWriter writes
 * nullable Parcelable arguments with a leading presence flag, which onTransact reads back.
 */
package app.reading;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback;
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent;

public interface ReadCallback extends IInterface {
    void onCardContent(CardContent cardContent) throws RemoteException;

    void onResult(EntryPoint startStop, EntryPointCallback inApp) throws RemoteException;

    void onFinished() throws RemoteException;

    public abstract static class Stub extends Binder implements ReadCallback {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can return it directly within the same process.
            this.attachInterface(this, "com.cysafen.sdk.ugap.reading.card.callback.ReadCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // Reads each call in the order and with the codes that Proxy writes it.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.cysafen.sdk.ugap.reading.card.callback.ReadCallback";
            // INTERFACE_TRANSACTION asks for the descriptor and is answered without checking a
            // token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 1:
                    // enforceInterface checks the token written by writeInterfaceToken and throws
                    // SecurityException if it does not match.
                    data.enforceInterface(descriptor);
                    this.onFinished();
                    break;
                case 2:
                    data.enforceInterface(descriptor);
                    // A leading 0 means the proxy sent null, so no CardContent data follows.
                    this.onCardContent(data.readInt() != 0 ? CardContent.CREATOR.createFromParcel(data) : null);
                    break;
                case 3:
                    data.enforceInterface(descriptor);
                    // The two flag-and-value pairs must be read in the order Proxy.onResult wrote
                    // them, startStop first and then inApp.
                    EntryPoint startStop = data.readInt() != 0 ? EntryPoint.CREATOR.createFromParcel(data) : null;
                    EntryPointCallback inApp = data.readInt() != 0 ? EntryPointCallback.CREATOR.createFromParcel(data) : null;
                    this.onResult(startStop, inApp);
                    break;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // Marks success so that the proxy's readException returns normally.
            reply.writeNoException();
            return true;
        }

        public static ReadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.cysafen.sdk.ugap.reading.card.callback.ReadCallback");
                // Within the same process the local object is used directly; otherwise calls go
                // through a Proxy.
                return iin != null && iin instanceof ReadCallback ? (ReadCallback)iin : new Stub.Proxy(obj);
            }
        }

        public static class Proxy implements ReadCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onCardContent(CardContent cardContent) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even if transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.cysafen.sdk.ugap.reading.card.callback.ReadCallback");
                    ParcelableWriter.writeParcelable(data, cardContent, 0);
                    // Flag 0 makes this a two-way call that waits for the reply Parcel.
                    this.remote.transact(2, data, reply, 0);
                    // Rethrows any exception the remote side reported in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onResult(EntryPoint startStop, EntryPointCallback inApp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.cysafen.sdk.ugap.reading.card.callback.ReadCallback");
                    ParcelableWriter.writeParcelable(data, startStop, 0);
                    ParcelableWriter.writeParcelable(data, inApp, 0);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onFinished() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.cysafen.sdk.ugap.reading.card.callback.ReadCallback");
                    // Only the token is written, matching code 1 in onTransact, which reads no
                    // arguments.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

    public static class ParcelableWriter {
        public static void writeParcelable(Parcel dest, Parcelable value, int flags) {
            writeNullableParcelable(dest, value, flags);
        }

        // Writes a presence flag (1 or 0) followed by the value when it is not null.
        public static <T extends Parcelable> void writeNullableParcelable(Parcel dest, T value, int flags) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }

        }
    }
}
