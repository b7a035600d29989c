/*
 * Defines a Binder callback interface with four calls: start, a status update carrying entry-point
 * parameters and a map, an error carrying an entry point and its callback, and finish. asInterface
 * hands back the in-process implementation when one is registered under the descriptor. Otherwise
 * it wraps the binder in a proxy that turns each call into a Parcel sent through transact with a
 * fixed code. Each proxy call writes the interface token, then its arguments, then blocks for the
 * reply and rethrows any exception the remote side recorded. ParcelWriter writes a nullable
 * Parcelable behind an int marker that says whether it is present.
 */
package app.cyririo.initialisation;

import android.os.Binder;
import android.os.RemoteException;

import java.util.Map;

public interface InitialisationCallback extends android.os.IInterface {
    void onStart() throws android.os.RemoteException;
    void notifyStatus(com.cysafen.sdk.ugap.common.entrypoint.EntryPointParams entryPointParams, Map extraInfo) throws android.os.RemoteException;
    void onFinish() throws android.os.RemoteException;
    void notifyError(com.cysafen.sdk.ugap.common.entrypoint.EntryPoint entryPoint, com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback entryPointCallback) throws android.os.RemoteException;

    abstract class InitialisationCallbackStub extends Binder implements InitialisationCallback {
        /**
         * A null binder yields null rather than a proxy, so callers must check the result.
         */
        public static InitialisationCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            final String DESCRIPTOR = "com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback";
            // Returns non-null only when the binder object lives in this process, which lets calls
            // go straight to it with no marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(((iin != null) && (iin instanceof InitialisationCallback))) {
                return ((InitialisationCallback) iin);
            }
            return new InitialisationCallbackProxy(obj);
        }

        public static class InitialisationCallbackProxy implements InitialisationCallback {
            /**
             * Every transaction from this proxy goes through this binder, and asBinder exposes it.
             */
            public android.os.IBinder remote;

            public InitialisationCallbackProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            public void onStart() throws RemoteException {
                final String DESCRIPTOR = "com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback";
                final int INITIALISATION_START = 1;
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that waits for the reply. The code value
                    // must match the one the receiving side switches on.
                    remote.transact(INITIALISATION_START, _data, _reply, 0);
                    // Rethrows an exception written into the reply by the remote implementation.
                    // It must run before the reply parcel is recycled.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void notifyStatus(com.cysafen.sdk.ugap.common.entrypoint.EntryPointParams entryPointParams, Map extraInfo) throws RemoteException {
                final String DESCRIPTOR = "com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback";
                final int NOTIFY_STATUS = 2;
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null parameter object is sent as a single 0 int, so the receiver must read
                    // the marker before unmarshalling.
                    ParcelWriter.writeParcelable(_data, entryPointParams, 0);
                    // The map goes through Parcel's generic writer, so its keys and values must be
                    // types Parcel can write.
                    _data.writeMap(extraInfo);
                    remote.transact(NOTIFY_STATUS, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void notifyError(com.cysafen.sdk.ugap.common.entrypoint.EntryPoint entryPoint, com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback entryPointCallback) throws RemoteException {
                final String DESCRIPTOR = "com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback";
                // Error uses code 3 and finish uses code 4, which differs from the order the
                // methods are declared in the interface.
                final int NOTIFY_ERROR = 3;
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelWriter.writeParcelable(_data, entryPoint, 0);
                    ParcelWriter.writeParcelable(_data, entryPointCallback, 0);
                    remote.transact(NOTIFY_ERROR, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onFinish() throws RemoteException {
                final String DESCRIPTOR = "com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback";
                final int INITIALISATION_FINISH = 4;
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(INITIALISATION_FINISH, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    class ParcelWriter {
        public static void writeParcelable(android.os.Parcel dest, android.os.Parcelable val, int flags) {
            writeNullableParcelable(dest, val, flags);
        }

        public static <T extends android.os.Parcelable> void writeNullableParcelable(android.os.Parcel dest, T val, int flags) {
            // Marker 1 followed by the object's own fields, or just marker 0 for null, gives a
            // layout the reader can detect.
            if (val != null) {
                dest.writeInt(1);
                val.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }
        }

    }
}
